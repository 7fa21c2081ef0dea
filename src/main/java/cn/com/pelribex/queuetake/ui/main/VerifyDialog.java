/*
 * Password gate in front of the settings screen. The account field is prefilled from AppSettings;
 * commit compares both fields with the stored user id and password, which MainViewModel saves from
 * PUSH_PWD messages. A mismatch shows an error toast and keeps the dialog open; a match runs the
 * callback and dismisses, while cancel simply dismisses.
 */
package cn.com.pelribex.queuetake.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;

import cn.com.pelribex.queuetake.databinding.DialogVerifyBinding;
import cn.com.pelribex.queuetake.dialog.BaseBindingDialogFragment;
import cn.com.pelribex.queuetake.utils.AppSettings;
import cn.com.pelribex.queuetake.utils.ToastUtils;

public class VerifyDialog extends BaseBindingDialogFragment<DialogVerifyBinding> {

    /**
     * Set through setVerifyCallback; MainActivityPort replaces it after a configuration change.
     */
    VerifyCallback verifyCallback;


    @Override
    protected DialogVerifyBinding createBinding(LayoutInflater inflater) {
        return inflateBinding(inflater);
    }

    public static VerifyDialog newInstance() {
        Bundle args = new Bundle();
        VerifyDialog fragment = new VerifyDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        binding.etAccount.setText(AppSettings.getUserId());
        binding.btnCancel.setOnClickListener(view -> dismiss());
        binding.btnCommit.setOnClickListener(view -> submitVerify());
    }

    private void submitVerify() {
        String name = binding.etAccount.getText().toString();
        String pwd = binding.etPwd.getText().toString();
        // Both fields must equal the stored values exactly, and String.equals returns false for a
        // null stored value, so verification fails whenever no user id or password has been saved.
        if (!name.equals(AppSettings.getUserId()) || !pwd.equals(AppSettings.getUserPwd())) {
            ToastUtils.show("账号密码错误");
            return;
        }

        // A correct password with no callback set neither runs anything nor closes the dialog.
        if (verifyCallback != null) {
            verifyCallback.onVerified();
            dismiss();
        }
    }

    public void setVerifyCallback(VerifyCallback callback) {
        this.verifyCallback = callback;
    }

    protected DialogVerifyBinding inflateBinding(LayoutInflater inflater) {
        return DialogVerifyBinding.inflate(inflater);
    }

}
