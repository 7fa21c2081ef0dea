/*
 * Dialog that downloads an APK for a URL, plays a progress animation and hands the outcome to an
 * optional DownloadListener before closing itself. newInstance puts the URL into the fragment
 * arguments, initViews reads it back, binds a DownViewModel, observes its file and error LiveData
 * and then starts the download.
 */
package cn.com.pelribex.queuetake.ui.down;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;

import cn.com.pelribex.queuetake.databinding.DialogDownBinding;
import cn.com.pelribex.queuetake.dialog.BaseBindingDialogFragment;

import java.io.File;

public class DownLoadDialog extends BaseBindingDialogFragment<DialogDownBinding> {
    private DownloadListener listener;
    private String url;


    /**
     * The URL goes into the arguments Bundle under "url" rather than a field, since arguments are
     * restored when the fragment is recreated.
     */
    public static DownLoadDialog newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        DownLoadDialog fragment = new DownLoadDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        url = getArguments().getString("url");
        DownViewModel downViewModel = ViewModelProviders.of(this).get(DownViewModel.class);
        binding.setViewModel(downViewModel);
        binding.executePendingBindings();
        // Both observers report to the listener only when one has been set, and dismiss the dialog
        // either way; with this fragment as owner they stop receiving once its lifecycle ends.
        downViewModel.downloadedFile.observe(this, new Observer<File>() {
            @Override
            public void onChanged(File file) {
                if (listener != null) {
                    listener.onDownloaded(file);
                }
                dismiss();
            }
        });
        downViewModel.errorMessage.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                if (listener != null) {
                    listener.onError(message);
                }
                dismiss();
            }
        });
        // The background of circularProgress must be an AnimationDrawable or this cast throws.
        AnimationDrawable animation = (AnimationDrawable) binding.circularProgress.getBackground();
        animation.start();
        downViewModel.downloadApk(url);

    }

    @Override
    protected DialogDownBinding createBinding(LayoutInflater inflater) {
        return DialogDownBinding.inflate(inflater);
    }

    /**
     * A plain field, so a listener set here is not restored if the fragment is recreated.
     */
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

}
