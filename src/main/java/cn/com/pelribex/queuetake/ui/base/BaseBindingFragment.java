/*
 * In onCreateView it records the activity as context, asks the subclass for the binding and the
 * view model, and subscribes the model's toast messages with this fragment as lifecycle owner.
 * Only then does it call initViews, so subclasses can rely on binding, viewModel and context being
 * set there. The binding's root becomes the fragment's view.
 */
package cn.com.pelribex.queuetake.ui.base;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.pelribex.queuetake.utils.ToastUtils;

/**
 * Inflates the binding, takes the view model (may be null) and shows its toast messages, then
 * lets the subclass set up its views.
 */
public abstract class BaseBindingFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    protected B binding;
    protected VM viewModel;
    protected Context context;

    protected abstract B inflateBinding(LayoutInflater inflater);

    protected abstract VM createViewModel();

    protected abstract void initViews();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        binding = inflateBinding(inflater);
        viewModel = createViewModel();
        if (viewModel != null) {
            viewModel.toastMessage.observe(this, ToastUtils::show);
        }
        initViews();
        return binding.getRoot();
    }
}
