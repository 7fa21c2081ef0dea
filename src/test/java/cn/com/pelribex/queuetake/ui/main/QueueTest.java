/*
 * Runs MainActivity against a local queue server, driving it through its keypad, buttons and views
 * and reading results from toasts, dialogs and the server's counters. Local printing goes to a
 * NetworkPrinterStub over TCP or, under the UsbSink shadow, to a USB printer added to the
 * UsbManager shadow. Discovery, the server and the printers work on other threads, so most steps
 * poll with waitFor, which idles the main looper between 25 ms sleeps.
 */
package cn.com.pelribex.queuetake.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelribex.queuetake.R;
import cn.com.pelribex.queuetake.print.PrintController;
import cn.com.pelribex.queuetake.ui.setting.SettingActivity;
import cn.com.pelribex.queuetake.utils.AppSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.util.ReflectionHelpers;

import stubs.NetworkPrinterStub;
import stubs.QueueServer;

/** The main screen finds the stub queue server by its UDP announcement and takes numbers. */
@RunWith(RobolectricTestRunner.class)
public class QueueTest {
    private QueueServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new QueueServer(0);
        // The server starts before the activity, so the screen can pick it up as soon as it
        // listens.
        server.start();
        controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        activity = controller.get();
        // Printing by the server is the default for each test; the local-printing tests switch it
        // off.
        AppSettings.setServerPrint(true);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Tests that destroy the activity themselves must not have it destroyed a second time.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void discoveryGoesOnlineAndStoppingTheServerGoesOffline() throws Exception {
        assertTrue(waitFor(this::online));
        server.stop();
        // Stopping the server must turn the indicator off, after which submitting is refused with
        // a toast.
        assertTrue(waitFor(() -> !online()));
        click(R.id.btn_submit);
        assertEquals("当前未连接服务器，无法取号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingTheScreenStopsListeningForTheServer() throws Exception {
        // ViewModelProviders returns the view model already held for this activity, and its
        // udpReceiver field is the listening thread.
        Thread receiver = ReflectionHelpers.getField(ViewModelProviders.of(activity).get(MainViewModel.class), "udpReceiver");
        assertTrue(receiver.isAlive());
        controller.pause().stop().destroy();
        // join waits at most 5 s; a thread still alive after that was not stopped by destroy.
        receiver.join(5000);
        assertFalse(receiver.isAlive());
    }

    @Test
    public void pwdPushStoresTheAccount() throws Exception {
        assertTrue(waitFor(() -> server.pwd.equals(AppSettings.getUserPwd()))); // stored after the user id
        assertEquals(server.userId, AppSettings.getUserId());
    }

    @Test
    public void settingPushShowsTitleAndRollingText() throws Exception {
        assertTrue(waitFor(() -> shows(activity.getWindow().getDecorView(), server.title)));
        // The rolling text view must hold exactly the text the server pushed.
        assertEquals(server.rollingText, text(R.id.stv_speed));
    }

    @Test
    public void keypadAndButtonTakeANumber() throws Exception {
        // Caps the party size so the first attempt, 12 people, is refused.
        server.maxPeople = 10;
        assertTrue(waitFor(this::online));
        key(0); // 1
        key(1); // 2
        click(R.id.btn_submit);
        // The result of waitFor is ignored here; the assertEquals that follows reports the toast
        // that actually came.
        waitFor(() -> "抱歉，本店没有可容纳12人的餐桌".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("抱歉，本店没有可容纳12人的餐桌", ShadowToast.getTextOfLatestToast());
        // A refused request keeps the input, so delete can take it from 12 to 1.
        assertEquals("12", text(R.id.et_input));
        key(11); // delete
        assertEquals("1", text(R.id.et_input));
        key(9); // clear
        key(2); // 3
        click(R.id.btn_submit);
        waitFor(() -> "取号成功，您的号码是A001，前面还有0桌".equals(ShadowToast.getTextOfLatestToast()));
        // Clear then position 2 gives 3 people, within the cap of 10; the first number issued is
        // A001, with 0 tables ahead.
        assertEquals("取号成功，您的号码是A001，前面还有0桌", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.et_input));
        assertEquals(1, server.issued());
        // The dialog shown while waiting must be gone once the answer arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void takeNumberRefusesBadInput() throws Exception {
        assertTrue(waitFor(this::online));
        // A phone of three digits is refused as malformed.
        assertRefused("123", "2", "请输入正确的手机号");
        AppSettings.setPhoneNeed(true);
        assertRefused("", "2", "请输入手机号");
        // Switched back so the people checks that follow are not refused for the empty phone.
        AppSettings.setPhoneNeed(false);
        assertRefused("", "0", "请输入正确的人数");
        // Both zero and an eleven-digit count are refused as a wrong number of people.
        assertRefused("", "99999999999", "请输入正确的人数");
        // All four requests were refused on the device, so the server issued nothing.
        assertEquals(0, server.issued());
    }

    @Test
    public void localPrintingPrintsTheServersTicket() throws Exception {
        NetworkPrinterStub printer = new NetworkPrinterStub(0, Files.createTempDirectory("jobs").toFile());
        AppSettings.setDefaultNetAddress("127.0.0.1:" + printer.getPort());
        takeNumberPrintedLocally(2, 3); // 4
        // The first job must carry A001 and the count of 4 keyed at position 3.
        assertTrue(waitFor(() -> ticket(printer).contains("A001") && ticket(printer).contains("就餐人数：4人")));
        assertEquals("", text(R.id.et_input));
        printer.stop();
    }

    /** The server's push_print reaches a USB printer, or says none is attached. */
    @Test
    @Config(shadows = UsbSink.class)
    public void usbPrinterPrintsTheServersTicket() throws Exception {
        attachUsbPrinter();
        // USB is printer type 4; key position 4 enters 5 people.
        takeNumberPrintedLocally(4, 4); // 5
        assertTrue(waitFor(() -> new String(UsbSink.RECEIVED.toByteArray(), Charset.forName("GB2312"))
                .contains("就餐人数：5人")));
    }

    /** The settings' test page on a USB printer, its QR code included. */
    @Test
    @Config(shadows = UsbSink.class)
    public void usbPrinterPrintsTheTestPage() throws Exception {
        attachUsbPrinter();
        // Server printing is off, so the test page goes to the local USB printer.
        AppSettings.setServerPrint(false);
        PrintController.getInstance().setPrinterType(4);
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.btn_save).performClick();
        // ISO-8859-1 maps each byte to one char, so searching the decoded stream for this sequence
        // matches it byte for byte.
        String printQrCode = new String(new byte[]{29, '(', 'k', 3, 0, 49, 81, 48}, StandardCharsets.ISO_8859_1);
        assertTrue(waitFor(() -> new String(UsbSink.RECEIVED.toByteArray(), StandardCharsets.ISO_8859_1)
                .contains(printQrCode)));
    }

    private void attachUsbPrinter() {
        // A printer-class interface whose only endpoint is bulk with address 0x01; bit 7 of that
        // address is clear, which makes it an OUT endpoint that UsbConnection.connect accepts.
        UsbInterface intf = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
        intf.setEndpoints(new Parcelable[]{new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "default", 0, 0);
        configuration.setInterfaces(new Parcelable[]{intf});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 1, 2, 0, 0, 0, "maker", "printer",
                "1.0", new UsbConfiguration[]{configuration}, "1", false, false, false, false, false)
                .build(new IUsbSerialReader.Default());
        // true grants permission for the device at once, so openDevice can succeed without a
        // permission request.
        shadowOf((UsbManager) activity.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
        // RECEIVED is static and outlives each test, so it is emptied for every test that attaches
        // a printer.
        UsbSink.RECEIVED.reset();
    }

    @Test
    public void noUsbPrinterAttachedMeansNoPrinterBound() throws Exception {
        // No device is added to the UsbManager here, so printer type 4 finds no printer and
        // reports none bound.
        takeNumberPrintedLocally(4, 4);
        assertTrue(waitFor(() -> "取号成功，本地未绑定打印机".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Stands in for a USB printer's bulk OUT endpoint: keeps what is sent to it. */
    @Implements(UsbDeviceConnection.class)
    public static class UsbSink extends ShadowUsbDeviceConnection {
        static final ByteArrayOutputStream RECEIVED = new ByteArrayOutputStream();

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            RECEIVED.write(buffer, 0, length);
            // Returning the full length tells UsbConnection.write that the transfer succeeded.
            return length;
        }
    }

    /** Chooses the printer as the settings' menu entry does, with 本机打印, and takes a number. */
    private void takeNumberPrintedLocally(int printerType, int key) throws Exception {
        // Server printing is switched off first so the ticket is printed by the app itself.
        AppSettings.setServerPrint(false);
        PrintController.getInstance().setPrinterType(printerType);
        assertTrue(waitFor(this::online));
        key(key);
        click(R.id.btn_submit);
    }

    @Test
    public void noAnswerInTenSecondsFails() throws Exception {
        assertTrue(waitFor(this::online));
        // The server stops answering, so the request can only end by its ten-second timeout.
        server.answering = false;
        key(1);
        click(R.id.btn_submit);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A real 10.5 s sleep passes the ten seconds; idle then lets the main looper run what is
        // pending, which must show the failure toast and close the dialog.
        Thread.sleep(10500);
        idle();
        assertEquals("取号失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void testPrintWithServerPrintingGoesToTheServer() throws Exception {
        assertTrue(waitFor(this::online));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_save).performClick();
        // With server printing still on from setUp, the test page is counted by the server instead
        // of being printed here.
        assertTrue(waitFor(() -> server.testPrints() == 1));
    }

    private static String ticket(NetworkPrinterStub printer) {
        try {
            List<byte[]> jobs = printer.readJobs();
            // An IOException from readJobs yields an empty string, so waitFor just polls again.
            return jobs.isEmpty() ? "" : new String(jobs.get(0), "GB2312");
        } catch (IOException e) {
            return "";
        }
    }

    private void assertRefused(String phone, String people, String message) {
        ((TextView) activity.findViewById(R.id.et_code)).setText(phone);
        ((TextView) activity.findViewById(R.id.et_input)).setText(people);
        click(R.id.btn_submit);
        // click idles the main looper, so the refusal toast is already there.
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    private boolean online() {
        return activity.findViewById(R.id.iv_online).isSelected();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void key(int position) {
        RecyclerView keypad = activity.findViewById(R.id.rv_input);
        // Positions are adapter positions: 0 enters 1, 9 is clear and 11 is delete, as the keypad
        // test shows.
        keypad.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static boolean shows(View view, String text) {
        // Unlike StartApp's substring search, the text must equal a single TextView's text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Returns true as soon as the condition holds, or false after 200 rounds, about 5 s of
        // sleep.
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }
}
