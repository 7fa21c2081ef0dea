/*
 * Builds the main and settings activities directly in the test runtime and checks what they show
 * after setup, with no server running. Both orientations of the main screen share
 * assertMainScreen, which differs only in the activity class and the id of the clock view. The
 * drawing tests use native graphics so that pixels can be read back from the rendered views.
 */
package cn.com.pelribex.queuetake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelribex.queuetake.ui.main.MainActivity;
import cn.com.pelribex.queuetake.ui.main.MainActivityPort;
import cn.com.pelribex.queuetake.ui.setting.SettingActivityPort;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The main screens in both orientations, their background, and the portrait settings screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    @Config(qualifiers = "land")
    public void landscapeMainScreen() {
        // Landscape uses MainActivity, whose clock view is tv_time; the portrait test passes
        // MainActivityPort and textView.
        assertMainScreen(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.tv_time);
    }

    @Test
    @Config(qualifiers = "port")
    public void portraitMainScreen() {
        assertMainScreen(Robolectric.buildActivity(MainActivityPort.class).setup().get(), R.id.textView);
    }

    @Test
    @Config(qualifiers = "port")
    public void portraitSettingsCloseWithTheBackArrow() {
        SettingActivityPort settings = Robolectric.buildActivity(SettingActivityPort.class).setup().get();
        assertNotNull(settings.findViewById(R.id.btn_save));
        // performClick runs the back arrow's listener at once, so isFinishing is already true
        // after it.
        settings.findViewById(R.id.iv_back).performClick();
        assertTrue(settings.isFinishing());
    }

    /** The first picture in the image folder is the main screen's background. */
    @Test
    @Config(qualifiers = "land")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureInTheImageFolderIsTheBackground() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "queuetake");
        folder.mkdirs();
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // The picture must be written before the activity is built, since the assertion reads the
        // background that setup produced; NATIVE graphics mode gives real pixel data for compress
        // and getPixel.
        try (FileOutputStream out = new FileOutputStream(new File(folder, "bg.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Drawable background = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).getBackground();
        assertEquals(Color.BLUE, ((BitmapDrawable) background).getBitmap().getPixel(0, 0));
    }

    /** The keypad's dividers follow its keys: the bar between the last row's first two reaches its foot. */
    @Test
    @Config(qualifiers = "land")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void keypadDividersFollowTheKeys() {
        RecyclerView keypad = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rv_input);
        Bitmap shot = Bitmap.createBitmap(keypad.getWidth(), keypad.getHeight(), Bitmap.Config.ARGB_8888);
        keypad.draw(new Canvas(shot));
        View clear = keypad.getChildAt(9);
        // Child 9 is the clear key; getRight is exclusive, so x = getRight is the first pixel
        // column past the key, and y = getBottom - 1 is the key's lowest row.
        assertEquals(Color.parseColor("#d1d1d1"), shot.getPixel(clear.getRight(), clear.getBottom() - 1));
    }

    private static void assertMainScreen(Activity main, int clock) {
        // Idles the main looper first so work posted during setup has run before the views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, ((RecyclerView) main.findViewById(R.id.rv_input)).getAdapter().getItemCount());
        // The clock must read four digits, a dash, two digits, a dash, two digits, a space and at
        // least one more character.
        assertTrue(((TextView) main.findViewById(clock)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d .+"));
        // No queue server is started here, so the online indicator stays unselected.
        assertFalse(main.findViewById(R.id.iv_online).isSelected());
        assertNotNull(((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).getBackground());
    }
}
