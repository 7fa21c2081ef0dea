/*
 * Hosts the settings screen: it binds an activity-scoped SettingViewModel to the layout, makes the
 * window swipe-dismissable, and puts the menu fragment in the left container and the print
 * settings fragment in the content container.
 */
package cn.com.pelribex.queuetake.ui.setting;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;

import cn.com.pelribex.queuetake.R;
import cn.com.pelribex.queuetake.databinding.ActivitySettingBinding;
import cn.com.pelribex.queuetake.ui.base.BaseBindingActivity;
import cn.com.pelribex.queuetake.utils.SwipeDismissLayout;

public class SettingActivity extends BaseBindingActivity<ActivitySettingBinding, SettingViewModel> {
    @Override
    protected SettingViewModel createViewModel() {
        return createSettingViewModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // executePendingBindings applies the view model binding now rather than on the next frame.
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        new SwipeDismissLayout(this).attachToDecor();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_left, SettingMenuFragment.newInstance())
                .replace(R.id.fl_content, SettingPrintFragment.newInstance())
                .commit();
    }

    protected SettingViewModel createSettingViewModel() {
        return ViewModelProviders.of(this).get(SettingViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }
}
