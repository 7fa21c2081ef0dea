/*
 * Shows a dialog with a title and one editable line that starts with the given text. Title and
 * text travel in the arguments bundle, which Android keeps when it recreates the fragment. The
 * confirm listener is a plain field, so a recreated dialog has none until it is set again. The
 * base class calls initViews once the binding exists, and initViews reads the arguments back and
 * wires the two buttons.
 */
package cn.com.pelribex.queuetake.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;

import cn.com.pelribex.queuetake.databinding.DialogInputBinding;

/**
 * Asks for one line of text under a title, prefilled with the given text; 确定 hands the typed
 * text to the listener and closes, 取消 only closes.
 */
public class InputDialog extends BaseBindingDialogFragment<DialogInputBinding> {
    private OnInputConfirmListener onInputConfirmListener;

    public static InputDialog newInstance(String title, String text) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("text", text);
        InputDialog fragment = new InputDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnInputConfirmListener(OnInputConfirmListener listener) {
        this.onInputConfirmListener = listener;
    }

    @Override
    protected DialogInputBinding createBinding(LayoutInflater inflater) {
        return DialogInputBinding.inflate(inflater);
    }

    @Override
    protected void initViews() {
        // getArguments is non-null only when the dialog comes from newInstance; with the bare
        // constructor this line throws.
        binding.tvTitle.setText(getArguments().getString("title"));
        binding.etInput.setText(getArguments().getString("text"));
        binding.btnCancel.setOnClickListener(v -> dismiss());
        binding.btnCommit.setOnClickListener(v -> {
            // Without a listener the typed text is discarded, but the dialog still closes.
            if (onInputConfirmListener != null) {
                onInputConfirmListener.onConfirm(binding.etInput.getText().toString());
            }
            dismiss();
        });
    }

    public interface OnInputConfirmListener {
        void onConfirm(String input);
    }
}
