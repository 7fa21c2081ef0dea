package cn.com.pelribex.queuetake.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A dialog whose content is the binding from createBinding; initViews runs once the binding and
 * context are set.
 */
public abstract class BaseBindingDialogFragment<B extends ViewDataBinding> extends DialogFragment {
    protected B binding;
    protected Context context;

    protected abstract B createBinding(LayoutInflater inflater);

    protected abstract void initViews();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = createBinding(inflater);
        context = getActivity();
        initViews();
        return binding.getRoot();
    }

    /**
     * Asks the question in text; 确定 runs ok and 取消 runs cancel, each given the clicked button.
     */
    protected void showConfirmDialog(String text, View.OnClickListener ok, View.OnClickListener cancel) {
        new AlertDialog.Builder(context)
                .setMessage(text)
                .setPositiveButton("确定", (dialog, which) -> ok.onClick(((AlertDialog) dialog).getButton(which)))
                .setNegativeButton("取消", (dialog, which) -> cancel.onClick(((AlertDialog) dialog).getButton(which)))
                .show();
    }
}
