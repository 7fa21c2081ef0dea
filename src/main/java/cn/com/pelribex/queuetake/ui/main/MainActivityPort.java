/*
 * Drives the portrait queue-taking screen: it binds MainViewModel to the layout, connects the push
 * service with the "url" intent extra, and reconnects whenever the view model publishes a new
 * wsUrl. A twelve-key on-screen keypad types into whichever of the two text fields has focus,
 * while setupInput keeps the system soft keyboard from appearing. After each successful take, and
 * on every resume, focus goes to the code field when a phone number is required and to the input
 * field otherwise. A password dialog guards settings, and the settings activity it opens depends
 * on the orientation at the moment of verification.
 */
package cn.com.pelribex.queuetake.ui.main;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import cn.com.pelribex.queuetake.R;
import cn.com.pelribex.queuetake.databinding.ActivityMainBinding;
import cn.com.pelribex.queuetake.print.PrintController;
import cn.com.pelribex.queuetake.ui.base.BaseBindingActivity;
import cn.com.pelribex.queuetake.ui.base.BaseViewHolder;
import cn.com.pelribex.queuetake.ui.base.ItemDividerDecoration;
import cn.com.pelribex.queuetake.ui.base.OnItemClickListener;
import cn.com.pelribex.queuetake.ui.base.SimpleTextWatcher;
import cn.com.pelribex.queuetake.ui.setting.SettingActivity;
import cn.com.pelribex.queuetake.ui.setting.SettingActivityPort;
import cn.com.pelribex.queuetake.utils.AppSettings;
import cn.com.pelribex.queuetake.utils.ImageFileUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * @layout activity_main
 * @viewModel {@link MainViewModel}
 *
 * 竖屏Activity
 */

public class MainActivityPort extends BaseBindingActivity<ActivityMainBinding, MainViewModel> {

    /**
     * Holds the dialog from the latest showVerifyDialog call so onConfigurationChanged can give it
     * a new callback; stays null until the settings icon is first tapped.
     */
    private VerifyDialog verifyDialog;

    /**
     * Keypad labels in grid order, so an adapter position indexes this array directly; "100" and
     * "200" are not digits but the clear and backspace keys, matched as strings both here in
     * handleKeyPress and in MainNumberAdapter.convert.
     */
    private String[] items = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "100", "0", "200"};

    @Override
    protected MainViewModel createViewModel() {
        return obtainViewModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The printer controller is initialised before the push connection starts, so it is ready
        // before any print message can arrive.
        PrintController.getInstance().init(this);

        binding.setViewModel(viewModel);
        // invalidateAll makes the layout read the freshly set view model at once instead of
        // waiting for individual field changes.
        binding.invalidateAll();

        // UDP discovery posts a host and port URL to wsUrl; each new value triggers a reconnect,
        // and connectPushService disposes the previous connection before opening the next one.
        viewModel.wsUrl.observe(this, url -> viewModel.connectPushService(url));
        viewModel.takeSuccess.observe(this, aVoid -> updateFocus());

        String url = getIntent().getStringExtra("url");
        // The first connection uses the launching intent's "url" extra; getStringExtra returns
        // null when the extra is absent.
        viewModel.connectPushService(url);

        // 键盘条目
        MainNumberAdapter numberAdapter = new MainNumberAdapter(this, Arrays.asList(items));
        binding.rvInput.setAdapter(numberAdapter);
        ItemDividerDecoration divider = new ItemDividerDecoration(1,
                Color.parseColor("#d1d1d1"), 1);
        binding.rvInput.addItemDecoration(divider);
        // A key press goes only to the field that currently has focus; if neither field is focused
        // the press does nothing.
        numberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position) {
                if (binding.etCode.isFocused()) {
                    handleKeyPress(binding.etCode, position);
                } else if (binding.etInput.isFocused()) {
                    handleKeyPress(binding.etInput, position);
                }
            }
        });

        // 处理手机键盘输入与焦点问题
        setupInput(binding.etCode);
        setupInput(binding.etInput);

        // 密码进入设置
        binding.ivSetting.setOnClickListener(view -> {
            showVerifyDialog();//进入密码弹框
        });
        //设置背景图片
        ArrayList<String> imagePaths = ImageFileUtils.getImagePaths();
        // Uses the first path returned when there is at least one image, otherwise the bundled bg1
        // drawable.
        if (imagePaths.size() > 0) {
            Drawable target = new BitmapDrawable(BitmapFactory.decodeFile(imagePaths.get(0)));
            binding.clMain.setBackground(target);
        } else {
            binding.clMain.setBackground(getResources().getDrawable(R.drawable.bg1));
        }
    }

    /**
     * 功能：刷新界面是获取焦点
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Focus is restored on every resume, including the return from settings, so keypad presses
        // have a target field.
        updateFocus();
    }


    /**
     * 更改获取的焦点
     */
    private void updateFocus() {
        if (AppSettings.isPhoneNeed()) {
            binding.etCode.requestFocus();
        } else {
            binding.etInput.requestFocus();
        }
    }

    /**
     * 功能：展示密码进入设置弹框
     */
    private void showVerifyDialog() {
        verifyDialog = VerifyDialog.newInstance();
        verifyDialog.setVerifyCallback(createVerifyCallback());
        verifyDialog.show(getSupportFragmentManager(), "VerifyDialog");
    }

    /**
     * 功能：密码验证成功点击兼容界面和横屏之间的切换
     */
    private VerifyCallback createVerifyCallback() {
        return new VerifyCallback() {
            @Override
            public void onVerified() {
                // The orientation is read when verification succeeds, not when the dialog was
                // created, so a rotation while the dialog is open still picks the matching
                // settings screen.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // 切换界面
                    openActivity(SettingActivity.class);
                } else {
                    openActivity(SettingActivityPort.class);
                }
            }
        };
    }

    /**
     * 切换界面
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Installs a fresh callback on the dialog kept from the last showVerifyDialog call;
        // nothing happens if no dialog has been shown yet.
        if (verifyDialog != null) {
            verifyDialog.setVerifyCallback(createVerifyCallback());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupInput(EditText editText) {
        // The visible-password variation makes the field show typed characters as plain text.
        editText.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // For each touch the input type is switched to TYPE_NULL while the EditText handles the
        // event itself, so focus and the cursor still move but the soft keyboard is not raised;
        // the original type is then restored, and returning true consumes the event so default
        // handling cannot bring the keyboard up.
        editText.setOnTouchListener((view, event) -> {
            // Save current input type
            int inputType = editText.getInputType();
            // Disable standard keyboard
            editText.setInputType(InputType.TYPE_NULL);
            // Handle the touch without showing the soft keyboard
            editText.onTouchEvent(event);
            // Restore input type
            editText.setInputType(inputType);
            return true; // Consume touch event
        });
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cursor at the end after every change, so text replaced by
                // handleKeyPress stays positioned for the next appended digit or backspace.
                editText.setSelection(editText.length());
            }
        });
    }

    /**
     * Maps the keypad position to its label and rewrites the whole text: position 9 ("100") clears
     * it, position 11 ("200") turns "135" into "13" and leaves empty text unchanged, and position
     * 10 ("0") turns "13" into "130".
     */
    private void handleKeyPress(EditText editText, int position) {
        String keyText = items[position];
        if ("100".equals(keyText)) {
            editText.setText("");
        } else if ("200".equals(keyText)) {
            String text = editText.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                editText.setText(text.substring(0, text.length() - 1));
            }
        } else {
            editText.setText(editText.getText().toString() + keyText);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PrintController.getInstance().initHelper(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    protected MainViewModel obtainViewModel() {
        // ViewModelProviders scopes the view model to this activity, so it outlives configuration
        // changes and its onCleared runs only when the activity finishes for good.
        return ViewModelProviders.of(this).get(MainViewModel.class);
    }

}
