/*
 * Runs LauncherActivity against a local update server that offers a chosen version and file, then
 * checks the intent the launcher starts next: the package installer for a downloaded file, or the
 * portrait main screen. Fragment lifecycle callbacks record the update dialog's view and its
 * removal, so the tests can read its texts and whether it closed.
 */
package cn.com.pelribex.queuetake.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelribex.queuetake.ui.main.MainActivityPort;
import cn.com.pelribex.queuetake.utils.AppSettings;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.UpdateServer;

/** The launcher's update check and download against the stand-in update server. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    // ApiClient is a singleton that reads its base url once: one port for every test here.
    private static final int PORT = freePort();
    /**
     * The body the server offers for download; the newer-version test expects the saved file to
     * hold exactly these bytes.
     */
    private static final byte[] APK = "bytes standing in for an apk".getBytes();
    private UpdateServer server;
    private View dialogView;
    private boolean dialogClosed;

    private static int freePort() {
        // The port is read and the socket closed, so the port is free again when the server binds
        // it later.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the server and the launcher, then idles the main looper until the next activity starts. */
    private Intent launch(String version, byte[] file) throws Exception {
        server = new UpdateServer(PORT, version, "0", file).start();
        AppSettings.setApiBaseUrl(server.getUrl());
        // Port 1 on the loopback address; the same-version test expects this value on the main
        // screen's url extra.
        AppSettings.setRemoteUrl("ws://127.0.0.1:1/");
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class);
        // The callbacks are registered before setup, so a dialog fragment shown during onCreate is
        // already seen; false leaves child fragments unreported.
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle b) {
                        dialogView = v;
                    }

                    @Override
                    public void onFragmentDetached(FragmentManager fm, Fragment f) {
                        dialogClosed = true;
                    }
                }, false);
        controller.setup();
        // Polls up to 250 times, with 20 ms sleeps, for a started activity; once one appears the
        // looper is idled again so pending UI work runs before the assertions.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                shadowOf(Looper.getMainLooper()).idle();
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no activity started");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        // Only the direct TextView children of the dialog's root view are read.
        for (int i = 0; i < ((ViewGroup) dialogView).getChildCount(); i++) {
            View v = ((ViewGroup) dialogView).getChildAt(i);
            if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    @Test
    public void newerVersionDownloadsWithProgressAndStartsInstaller() throws Exception {
        Intent install = launch("99.0", APK);

        // The progress text must have reached 100%; the list itself serves as the failure message.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("100%"));
        assertTrue(dialogClosed);
        File apk = new File(install.getData().getPath());
        assertEquals("files", apk.getParentFile().getName()); // the app's own folder: no other app may replace it
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // FLAG_ACTIVITY_NEW_TASK is checked by masking, so other flags may be set too.
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void sameVersionGoesStraightToMainScreen() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Offering the app's own versionName means there is no update, so the launcher goes to the
        // main screen without a dialog.
        Intent next = launch(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, APK);

        assertEquals(MainActivityPort.class.getName(), next.getComponent().getClassName());
        assertEquals("ws://127.0.0.1:1/", next.getStringExtra("url"));
        assertNull(dialogView);
    }

    @Test
    public void failedDownloadClosesDialogAndGoesOn() throws Exception {
        // With no file to serve the download fails; the dialog still appears and closes, and the
        // launcher moves on to the main screen.
        Intent next = launch("99.0", null);

        assertEquals(MainActivityPort.class.getName(), next.getComponent().getClassName());
        assertTrue(dialogView != null && dialogClosed);
    }
}
