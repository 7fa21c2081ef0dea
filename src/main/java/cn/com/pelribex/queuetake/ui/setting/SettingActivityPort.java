/*
 * Portrait form of the settings screen, with no left menu and no view model: a back button
 * finishes the activity, and the print settings fragment fills the content container.
 */
package cn.com.pelribex.queuetake.ui.setting;

import android.os.Bundle;

import cn.com.pelribex.queuetake.R;
import cn.com.pelribex.queuetake.databinding.ActivitySettingPortBinding;
import cn.com.pelribex.queuetake.ui.base.BaseBindingActivity;
import cn.com.pelribex.queuetake.ui.base.EmptyViewModel;

public class SettingActivityPort extends BaseBindingActivity<ActivitySettingPortBinding, EmptyViewModel> {
    @Override
    protected EmptyViewModel createViewModel() {
        return createEmptyViewModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.layoutTitlePort.ivBack.setOnClickListener(v -> finish());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, SettingPrintFragment.newInstance())
                .commit();
    }

    /**
     * Returns null, so this screen runs without a view model; the print state lives in
     * SettingPrintFragment's own view model.
     */
    protected EmptyViewModel createEmptyViewModel() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_port;
    }
}
