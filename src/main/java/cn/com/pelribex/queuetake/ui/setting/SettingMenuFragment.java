/*
 * Left-hand menu of the settings screen, built from FragmentLeftMenuBinding with no view model;
 * its only behaviour is to mark the settings entry as selected once the views exist.
 */
package cn.com.pelribex.queuetake.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;

import cn.com.pelribex.queuetake.databinding.FragmentLeftMenuBinding;
import cn.com.pelribex.queuetake.ui.base.BaseBindingFragment;
import cn.com.pelribex.queuetake.ui.base.EmptyViewModel;

public class SettingMenuFragment extends BaseBindingFragment<FragmentLeftMenuBinding, EmptyViewModel> {

    @Override
    protected FragmentLeftMenuBinding inflateBinding(LayoutInflater layoutInflater) {
        return inflateMenuBinding(layoutInflater);
    }

    @Override
    protected EmptyViewModel createViewModel() {
        return createEmptyViewModel();
    }

    /**
     * Attaches an empty arguments Bundle, since the fragment takes no parameters.
     */
    public static SettingMenuFragment newInstance() {
        Bundle args = new Bundle();
        SettingMenuFragment fragment = new SettingMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        binding.tvSetting.setSelected(true);
    }

    protected FragmentLeftMenuBinding inflateMenuBinding(LayoutInflater layoutInflater) {
        return FragmentLeftMenuBinding.inflate(layoutInflater);
    }

    /**
     * Returns null, as the menu keeps no state of its own.
     */
    protected EmptyViewModel createEmptyViewModel() {
        return null;
    }
}
