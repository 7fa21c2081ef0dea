/*
 * Main screen with two text fields filled from an on-screen keypad instead of the soft keyboard.
 * onCreate sets up the print controller, binds the MainViewModel and connects the push service
 * with the intent's "url" extra, connecting again each time wsUrl changes; every takeSuccess moves
 * focus back to the field that AppSettings.isPhoneNeed selects. Keypad taps edit whichever field
 * has focus. The settings icon opens a verification dialog whose callback opens the settings
 * screen for the current orientation. The background is the first image from ImageFileUtils, or a
 * bundled drawable when there is none.
 */
package cn.com.pelribex.queuetake.ui.main;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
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

public class MainActivity extends BaseBindingActivity<ActivityMainBinding, MainViewModel> {
    /**
     * Keys in adapter order; applyKey indexes this array by click position, and "100" and "200"
     * act as clear and delete-last instead of being typed.
     */
    private String[] keyLabels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "100", "0", "200"};
    private VerifyDialog verifyDialog;

    @Override
    protected MainViewModel createViewModel() {
        return ViewModelProviders.of(this).get(MainViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrintController.getInstance().init(this);
        binding.setViewModel(viewModel);
        binding.executePendingBindings();

        viewModel.wsUrl.observe(this, new Observer<String>() {
            public void onChanged(String url) {
                viewModel.connectPushService(url);
            }
        });
        viewModel.takeSuccess.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                updateFocus();
            }
        });
        viewModel.connectPushService(getIntent().getStringExtra("url"));
        MainNumberAdapter mainNumberAdapter = new MainNumberAdapter(this, Arrays.asList(keyLabels));
        binding.rvInput.setAdapter(mainNumberAdapter);
        // dividerSize 1 and drawMode 1, so on a grid the keypad also gets its outer border.
        ItemDividerDecoration itemDividerDecoration = new ItemDividerDecoration(1, Color.parseColor("#d1d1d1"), 1);
        binding.rvInput.addItemDecoration(itemDividerDecoration);
        mainNumberAdapter.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(BaseViewHolder baseViewHolder, int position) {
                // When neither field has focus the tap is ignored.
                if (binding.etCode.isFocused()) {
                    applyKey(binding.etCode, position);
                } else if (binding.etInput.isFocused()) {
                    applyKey(binding.etInput, position);
                }

            }
        });
        configureInput(binding.etCode);
        configureInput(binding.etInput);
        binding.ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVerifyDialog();
            }
        });
      ArrayList<String> images = ImageFileUtils.getImagePaths();
        if (images.size() > 0) {
            binding.clMain.setBackground(new BitmapDrawable(BitmapFactory.decodeFile(images.get(0))));
        } else {
            binding.clMain.setBackground(getResources().getDrawable(R.drawable.bg2));
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Run on every return to the screen, so a change to AppSettings.isPhoneNeed takes effect
        // then.
        updateFocus();
    }

    private void updateFocus() {
        if (AppSettings.isPhoneNeed()) {
            binding.etCode.requestFocus();
        } else {
            binding.etInput.requestFocus();
        }
    }

    /**
     * The dialog is kept in a field so onConfigurationChanged can give it a new callback.
     */
    private void showVerifyDialog() {
        verifyDialog = VerifyDialog.newInstance();
        verifyDialog.setVerifyCallback(createSettingsCallback());
        verifyDialog.show(getSupportFragmentManager(), "VerifyDialog");
    }

    private VerifyCallback createSettingsCallback() {
        return new VerifyCallback() {
            @Override
            public void onVerified() {

                // Orientation is read when verification succeeds, not when the dialog was opened.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    openActivity(SettingActivity.class);
                } else {
                    openActivity(SettingActivityPort.class);
                }

            }

        };
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Null until the settings icon is first tapped; afterwards the last dialog shown gets a
        // fresh callback.
        if (verifyDialog != null) {
            verifyDialog.setVerifyCallback(createSettingsCallback());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void configureInput(final EditText editText) {
        // The visible-password variation keeps typed characters readable and turns off text
        // suggestions.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        // Running the normal touch handling with the input type set to TYPE_NULL lets a tap focus
        // the field and place the cursor without bringing up the soft keyboard.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                int inType = editText.getInputType(); // backup the input type
                editText.setInputType(InputType.TYPE_NULL); // disable soft input
                editText.onTouchEvent(motionEvent); // call native handler
                editText.setInputType(inType); // restore input type

                return true; // consume touch even
            }
        });


        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // setText puts the cursor at the start, so after each keypad edit it is moved back
                // to the end.
                editText.setSelection(editText.length());
            }
        });
    }

    /**
     * With "123" in the field: "4" gives "1234", "200" gives "12" and "100" gives an empty field;
     * "200" on an empty field does nothing.
     */
    private void applyKey(EditText etInput, int position) {
        String label = keyLabels[position];
        if ("100".equals(label)) {
            etInput.setText("");
        } else if ("200".equals(label)) {
            String content = etInput.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                etInput.setText(content.substring(0, content.length() - 1));
            }
        } else {
            String content = etInput.getText().toString();
            etInput.setText(content + label);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PrintController.getInstance().initHelper(this);
    }
}
