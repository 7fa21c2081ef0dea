/*
 * Asks the update service for the newest app version off the main thread and handles the reply on
 * the main thread. If the remote version is not newer, or the request fails, it goes straight to
 * the main screen. If it is newer, it shows a download dialog: a finished file is handed to the
 * package installer, and a download error falls back to the main screen. openMain picks the
 * landscape or portrait main activity, passes the stored remote URL as the "url" extra, and closes
 * this screen.
 */
package cn.com.pelribex.queuetake.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.com.pelribex.queuetake.api.ApiClient;
import cn.com.pelribex.queuetake.bean.UpdateRequest;
import cn.com.pelribex.queuetake.bean.UpdateResponse;
import cn.com.pelribex.queuetake.ui.down.DownLoadDialog;
import cn.com.pelribex.queuetake.ui.down.DownloadListener;
import cn.com.pelribex.queuetake.ui.main.MainActivity;
import cn.com.pelribex.queuetake.ui.main.MainActivityPort;
import cn.com.pelribex.queuetake.utils.AppSettings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * Start screen: checks for an update, then opens the main screen for the current orientation.
 */
public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check runs on the io scheduler and the result is delivered on the main thread. Any
        // error goes to openMain, so a failed check never stops the app from starting. With RxJava
        // 2 lambda subscribers, an exception thrown inside onUpdateInfo also reaches that error
        // handler, such as a version part that is not a number.
        ApiClient.getInstance().getApiService().checkUpdate(new UpdateRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUpdateInfo, e -> openMain());
    }

    /**
     * openMain is called here only on the "not newer" path; otherwise it waits for the dialog's
     * listener, and a successful download never calls it.
     */
    private void onUpdateInfo(UpdateResponse response) throws Exception {
        String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        if (!isNewer(response.getAppNewVersion(), version)) {
            openMain();
            return;
        }
        DownLoadDialog dialog = DownLoadDialog.newInstance(response.getAppDownUrl());
        dialog.setListener(new DownloadListener() {
            @Override
            public void onDownloaded(File file) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The installer is opened through ACTION_VIEW with the APK MIME type. NEW_TASK
                // lets it start as its own task.
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onError(String message) {
                openMain();
            }
        });
        dialog.show(getSupportFragmentManager(), "update");
    }

    // Compares dotted version numbers; a missing part counts as 0.
    private static boolean isNewer(String remote, String local) {
        // split takes a regex, so the dot is escaped. Example: remote "1.10" against local "1.9.2"
        // gives [1,10] and [1,9,2]; index 0 is equal, and at index 1, 10 > 9, so it returns true.
        String[] r = remote.split("\\."), l = local.split("\\.");
        for (int i = 0; i < Math.max(r.length, l.length); i++) {
            // A part that is not a number throws NumberFormatException. Example: "2.0" against "2"
            // compares 2=2, then 0 against the missing 0, and returns false.
            int a = i < r.length ? Integer.parseInt(r[i].trim()) : 0;
            int b = i < l.length ? Integer.parseInt(l[i].trim()) : 0;
            if (a != b) return a > b;
        }
        return false;
    }

    private void openMain() {
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        startActivity(new Intent(this, landscape ? MainActivity.class : MainActivityPort.class)
                .putExtra("url", AppSettings.getRemoteUrl()));
        finish();
    }
}
