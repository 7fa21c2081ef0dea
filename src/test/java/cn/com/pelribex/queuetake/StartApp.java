/*
 * Drives the app's start in the test runtime against local queue and update servers, once per
 * screen orientation. Each step idles the main looper and sleeps until a condition holds.
 * Robolectric only records the intents the app starts, so follow builds each next activity by
 * hand. The main screen is captured once it is online and shows the server's title, and the
 * settings screen after the password dialog has been answered.
 */
package cn.com.pelribex.queuetake;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelribex.queuetake.ui.LauncherActivity;
import cn.com.pelribex.queuetake.utils.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.QueueServer;
import stubs.UpdateServer;

/**
 * Starts the app under Robolectric, doing the host's part only: it starts the queue and update server
 * stand-ins, launches the launcher, follows it to the main screen, waits for the queue server, opens the
 * settings with the account the server pushed, and writes what each screen shows (texts and a PNG) to
 * target/start/. Not part of the test set: run it by name (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Both runs share these: the servers start on the first call and are reused while the fields
     * stay set.
     */
    private static QueueServer queue;
    private static UpdateServer update;

    @Test
    @Config(qualifiers = "w1024dp-h600dp-land-mdpi")
    public void landscape() throws Exception {
        // The name prefixes the output files, here landscape-main and landscape-settings.
        start("landscape");
    }

    @Test
    @Config(qualifiers = "w600dp-h1024dp-port-mdpi")
    public void portrait() throws Exception {
        start("portrait");
    }

    private void start(String name) throws Exception {
        if (queue == null) {
            queue = new QueueServer(0);
            queue.start();
            update = new UpdateServer(0, "1.0.1", "0", null).start();
        }
        // The app's API calls, its update check among them, go to the local update server.
        AppSettings.setApiBaseUrl(update.getUrl());
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Activity main = follow();
        // The online indicator and the title pushed by the queue server must both show before the
        // main screen is captured.
        waitFor(() -> main.findViewById(R.id.iv_online).isSelected() && shows(main, queue.title));
        write(main, name + "-main");

        main.findViewById(R.id.iv_setting).performClick();
        idle();
        // Tapping the settings icon opens a password dialog; it is answered with the password the
        // queue server pushed, and committing it starts the settings activity that follow then
        // builds.
        Dialog verify = ShadowDialog.getLatestDialog();
        ((TextView) verify.findViewById(R.id.et_pwd)).setText(queue.pwd);
        verify.findViewById(R.id.btn_commit).performClick();
        idle();
        write(follow(), name + "-settings");
    }

    /** Builds the activity that the app started last, as the system would. */
    @SuppressWarnings("unchecked")
    private static Activity follow() throws Exception {
        // A one-element array lets the lambda hand the found intent back; getNextStartedActivity
        // removes it from the recorded ones, so each intent is followed once.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
        // The intent is passed on so the activity gets its extras, and visible() attaches its
        // window so the decor view is laid out and can be drawn.
        Activity activity = Robolectric.buildActivity(type, next[0]).setup().visible().get();
        idle();
        return activity;
    }

    private static void write(Activity activity, String name) throws Exception {
        File dir = new File("target/start");
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        try (PrintWriter out = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
            out.println(activity.getClass().getSimpleName());
            // findViewById gives null on a screen without the online indicator, which is then
            // written as false.
            out.println("online: " + (activity.findViewById(R.id.iv_online) != null
                    && activity.findViewById(R.id.iv_online).isSelected()));
            out.print(texts);
        }
        // The PNG is drawn at the decor view's laid-out size; PNG is lossless, so the quality of
        // 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName() + " -> " + dir + "/" + name
                + ".png\n" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden texts never
        // reach the output.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static boolean shows(Activity activity, String text) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        // A substring test over all visible texts joined by newlines.
        return texts.toString().contains(text);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Returns after at most 400 rounds, about 10 s of sleep, without failing; the caller then
        // goes on with the screen as it is.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
    }
}
