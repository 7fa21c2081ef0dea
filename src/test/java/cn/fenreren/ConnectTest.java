/*
 * Checks how FenrerenServiceManager.connect reports to its callback when the registered terminal
 * service is present, dies, is unavailable, or the context is null. The callback appends each
 * outcome to events as a string, tagging errors with whether they arrived on the main thread.
 * freshManager clears the singleton before each test so no connection carries over. Each test
 * idles the main looper before reading events, since reports are posted there.
 */
package cn.fenreren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import cn.fenreren.api.FenrerenClient;
import cn.fenreren.api.impl.FenrerenServiceManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import stubs.TerminalServiceStub;

/** FenrerenServiceManager.connect with the terminal service stand-in, and without it. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    /**
     * Records callbacks in arrival order, so each test compares the whole list as one string.
     */
    private final List<String> events = new ArrayList<>();
    private final FenrerenClient.ConnectCallback callback = new FenrerenClient.ConnectCallback() {
        @Override
        public void onConnected() {
            events.add("connected");
        }

        @Override
        public void onError(String message) {
            // The prefix lets a test check which thread delivered the error, whatever thread
            // called connect.
            events.add((Looper.myLooper() == Looper.getMainLooper() ? "main: " : "other: ") + message);
        }
    };

    @Before
    public void freshManager() throws Exception {
        // The manager is a process-wide singleton that remembers a connection: start each test anew.
        Field instance = FenrerenServiceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A static field, so the receiver is null; the next getInstance then builds a new manager.
        instance.set(null, null);
    }

    @Test
    public void connectsToTheTerminalService() {
        // The service is registered with a serial number and two capability names before connect
        // looks it up.
        TerminalServiceStub.register(new TerminalServiceStub("SN-0001", "print", "scan"));
        FenrerenServiceManager.getInstance().connect(RuntimeEnvironment.getApplication(), callback);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("FenrerenServiceManager.connect: " + events);
        assertEquals("[connected]", events.toString());
    }

    @Test
    public void reconnectsWithTheSameCallbackWhenTheServiceDies() {
        TerminalServiceStub.register(new TerminalServiceStub("SN-0001"));
        FenrerenServiceManager.getInstance().connect(RuntimeEnvironment.getApplication(), callback);
        // The manager's private death recipient, read by reflection to simulate the service dying.
        IBinder.DeathRecipient death = ReflectionHelpers.getField(FenrerenServiceManager.getInstance(), "deathRecipient");
        death.binderDied(); // as the system does when the service's process dies
        shadowOf(Looper.getMainLooper()).idle();
        // One connect plus the reconnect after the death both report to the same callback, giving
        // two entries.
        assertEquals("[connected, connected]", events.toString());
    }

    @Test
    public void withoutServiceReportsErrorOnMainThread() throws Exception {
        ShadowServiceManager.setServiceAvailability(TerminalServiceStub.NAME, false);
        Thread worker = new Thread(() ->
                FenrerenServiceManager.getInstance().connect(RuntimeEnvironment.getApplication(), callback));
        worker.start();
        // Joining makes sure connect has run on the worker before the main looper is drained, so
        // the posted error is there to deliver.
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        // The message must name the service action, and the prefix shows it was delivered on the
        // main thread.
        assertTrue(events.get(0), events.get(0).startsWith("main: ") && events.get(0).contains("cn.weipass.action.bizservice"));
    }

    @Test
    public void nullContextGivesTheCodesMessage() {
        // The cast selects the Context overload of connect.
        FenrerenServiceManager.getInstance().connect((Context) null, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[main: Context 不能为空，请传入正确的参数！]", events.toString());
    }
}
