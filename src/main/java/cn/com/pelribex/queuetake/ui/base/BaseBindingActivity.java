package cn.com.pelribex.queuetake.ui.base;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.com.pelribex.queuetake.databinding.DialogLoadingBinding;
import cn.com.pelribex.queuetake.utils.ToastUtils;

/**
 * Sets the content from getLayoutId() through data binding and takes the view model from
 * createViewModel() (which may be null for screens without one); shows the model's toast messages
 * and its loading state as a dialog.
 */
public abstract class BaseBindingActivity<B extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected B binding;
    protected VM viewModel;
    private Dialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract VM createViewModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        viewModel = createViewModel();
        if (viewModel != null) {
            viewModel.toastMessage.observe(this, ToastUtils::show);
            viewModel.loading.observe(this, this::showLoadingDialog);
        }
    }

    private void showLoadingDialog(Boolean show) {
        if (show != null && show) {
            if (loadingDialog == null) {
                loadingDialog = new Dialog(this);
                loadingDialog.setContentView(DialogLoadingBinding.inflate(getLayoutInflater()).getRoot());
                loadingDialog.setCancelable(false);
            }
            loadingDialog.show();
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
