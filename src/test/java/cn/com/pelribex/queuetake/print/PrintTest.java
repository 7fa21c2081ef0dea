/*
 * Sends one push_print ticket through MainViewModel's private printTicket after choosing the
 * printer type and initialising a fresh PrintController, then polls wherever that printer's bytes
 * end up: a local TCP printer, the Bluetooth socket's output sink, or a file in the app's files
 * folder. A missing or unreachable printer is checked through the toast message the view model
 * publishes.
 */
package cn.com.pelribex.queuetake.print;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import cn.com.pelribex.queuetake.ui.main.MainViewModel;
import cn.com.pelribex.queuetake.utils.AppSettings;
import cn.selrivo.sdk.core.receipt.ReceiptPrinter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.Callable;

import stubs.NetworkPrinterStub;

/** A push_print ticket goes through MainViewModel.printTicket to the chosen printer. */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {
    private static final String TICKET = "{\"pushAction\":\"push_print\",\"errorCode\":0,\"data\":{"
            + "\"shopName\":\"小馆\",\"queueNo\":\"A012\",\"peopleCount\":4,\"waitCount\":2,"
            + "\"takeTime\":\"2026-08-01 12:00\",\"phone\":\"13800000000\"}}";
    /**
     * The toast expected when no printer address is bound.
     */
    private static final String NOT_BOUND = "取号成功，本地未绑定打印机";

    private Application app;
    private MainViewModel viewModel;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing the singleton's static instance gives each test a fresh PrintController, so a
        // printer bound by an earlier test is not reused.
        ReflectionHelpers.setStaticField(PrintController.class, "instance", null);
        viewModel = new MainViewModel(app);
    }

    @After
    public void tearDown() {
        // Disposes the view model's subscriptions so none keep running into the next test.
        viewModel.compositeDisposable.clear();
    }

    private void printTicket(int printerType) {
        AppSettings.setPrinterType(printerType);
        // The network test passes 2, the Bluetooth test 1 and the built-in test 3; the type is
        // stored before init runs.
        PrintController.getInstance().init(app);
        ReflectionHelpers.callInstanceMethod(viewModel, "printTicket", ClassParameter.from(String.class, TICKET));
    }

    /** Printers work on their own threads and report through the main looper. */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            // idleFor advances the main looper's clock by 100 ms and runs what falls due, and the
            // real sleep gives printer threads time; after 100 rounds the final assertTrue fails.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    private void awaitToast(String message) throws Exception {
        await(() -> message.equals(viewModel.toastMessage.getValue()));
    }

    private static String text(byte[] bytes) {
        // Read as GB2312, the encoding UsbConnection.printText writes text in.
        return new String(bytes, Charset.forName("GB2312"));
    }

    private static boolean isTicket(byte[] bytes) {
        String text = text(bytes);
        // The queue number and the people line built from peopleCount 4 in TICKET identify the
        // ticket.
        return text.contains("A012") && text.contains("就餐人数：4人");
    }

    @Test
    public void networkPrinterReceivesTicket() throws Exception {
        NetworkPrinterStub printer = new NetworkPrinterStub(0, Files.createTempDirectory("jobs").toFile());
        // NetworkPrinter splits this on ':' and connects to the NetworkPrinterStub's port instead
        // of 9100.
        AppSettings.setDefaultNetAddress("127.0.0.1:" + printer.getPort());
        AppSettings.setPrintPaperWidth(1);
        printTicket(2);
        await(() -> printer.readJobs().size() == 1 && isTicket(printer.readJobs().get(0)));
        // With paper width setting 1, the job also carries this row of spaced dashes.
        assertTrue(text(printer.readJobs().get(0)).contains("- - - - - - - -"));
        printer.stop();
    }

    @Test
    public void bluetoothPrinterReceivesTicket() throws Exception {
        String address = "00:11:22:33:44:55";
        AppSettings.setDefaultBluetoothAddress(address);
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        // The socket is built with the address and service UUID that BluetoothPrinter uses; the
        // test reads what is written to it from this sink.
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        printTicket(1);
        await(() -> {
            // The sink is drained into received on every poll, since bytes once read leave the
            // stream.
            while (sink.available() > 0) {
                received.write(sink.read());
            }
            return isTicket(received.toByteArray());
        });
    }

    @Test
    public void builtInPrinterReceivesTicket() throws Exception {
        printTicket(3);
        File file = new File(app.getFilesDir(), ReceiptPrinter.FILE_NAME);
        await(() -> file.exists() && isTicket(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void noNetAddressMeansNoPrinterBound() throws Exception {
        AppSettings.setDefaultNetAddress("");
        printTicket(2);
        awaitToast(NOT_BOUND);
    }

    @Test
    public void nothingListeningMeansConnectionFailed() throws Exception {
        int port;
        // Binding an ephemeral port and closing it at once yields a port with nothing listening,
        // so NetworkPrinter's connect fails with an IOException.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = closed.getLocalPort();
        }
        AppSettings.setDefaultNetAddress("127.0.0.1:" + port);
        printTicket(2);
        awaitToast("取号成功，本地打印机连接失败");
    }
}
