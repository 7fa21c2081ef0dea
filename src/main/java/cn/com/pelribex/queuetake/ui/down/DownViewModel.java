/*
 * Downloads a file over HTTP through DownloadClient, writes the body to cy7.apk in the app's files
 * directory and publishes the result for the dialog. The request and the file write run on the io
 * scheduler, and the outcome is delivered on the main thread to downloadedFile, or the error
 * message to errorMessage. Progress callbacks from the client update progressText as a whole
 * percentage for data binding.
 */
package cn.com.pelribex.queuetake.ui.down;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableField;

import cn.com.pelribex.queuetake.download.DownloadClient;
import cn.com.pelribex.queuetake.download.ProgressListener;
import cn.com.pelribex.queuetake.ui.base.BaseViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class DownViewModel extends BaseViewModel implements ProgressListener {
    public ObservableField<String> progressText = new ObservableField<>();
    public MutableLiveData<File> downloadedFile = new MutableLiveData<>();
    public MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public DownViewModel(Application application) {
        super(application);
    }

    public void downloadApk(String url) {
        // Because subscribeOn applies to everything above observeOn, saveStreamToApk inside map
        // runs on an io thread; an IOException it throws ends the chain in onError.
        new DownloadClient(this::onProgress).getDownloadService().downloadFile(url)
                .map((ResponseBody responseBody) -> saveStreamToApk("cy7", responseBody.byteStream()))

                //指定事件产生的线程
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                //指定事件处理的线程
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<File>() {
            public void onSubscribe(Disposable d) {
                // Kept in compositeDisposable, which BaseViewModel holds, so the download can be
                // disposed together with its other work.
                compositeDisposable.add(d);
            }

            public void onNext(File file) {
                downloadedFile.postValue(file);
            }

            public void onError(Throwable e) {
                errorMessage.postValue(e.getMessage());
            }

            public void onComplete() {

            }
        });
    }

    /**
     * Overwrites any earlier cy7.apk, copying in 1024-byte chunks until read returns -1;
     * try-with-resources closes both the response stream and the output stream, also when a read
     * or write fails.
     */
    private File saveStreamToApk(String name, InputStream inputStream) throws IOException {
        File file;
        // The app's own folder: no other app can replace the package before it is installed
        file = new File(getApplication().getFilesDir(), name + ".apk");
        try (InputStream in = inputStream; FileOutputStream fos = new FileOutputStream(file)) {
            byte[] b = new byte[1024];
            int j = 0;
            while ((j = in.read(b)) != -1) {
                fos.write(b, 0, j);
            }

            fos.flush();
        }
        // The installer reads it through its file uri
        file.setReadable(true, false);
        return file;
    }


    @Override
    public void onProgress(long progress, long total, boolean isDone) {
        // For 512 of 2048 bytes, f is 25.0 and the text is "25%". When total is 0 the float
        // division gives NaN or Infinity, which the int cast turns into "0%" or "2147483647%".
        float f = 100.0f * progress / total;

        progressText.set((int) f + "%");
    }
}
