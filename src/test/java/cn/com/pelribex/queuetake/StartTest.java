package cn.com.pelribex.queuetake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelribex.queuetake.ui.main.MainActivity;
import cn.com.pelribex.queuetake.ui.main.MainActivityPort;
import cn.com.pelribex.queuetake.ui.setting.SettingActivityPort;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Issue 2: the main screens in both orientations and the portrait settings screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    @Config(qualifiers = "land")
    public void landscapeMainScreen() {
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
        settings.findViewById(R.id.iv_back).performClick();
        assertTrue(settings.isFinishing());
    }

    private static void assertMainScreen(Activity main, int clock) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, ((RecyclerView) main.findViewById(R.id.rv_input)).getAdapter().getItemCount());
        assertTrue(((TextView) main.findViewById(clock)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d .+"));
        assertFalse(main.findViewById(R.id.iv_online).isSelected());
        assertNotNull(((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).getBackground());
    }
}
