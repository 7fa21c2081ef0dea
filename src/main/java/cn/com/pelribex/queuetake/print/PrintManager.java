/*
 * Drives the bluetooth, network or USB printer chosen by configure and turns its listener events
 * into PrintCallback calls. Each print installs a new listener and starts a readiness check. The
 * items are sent only from the listener's onSuccess, and only if the printer is open. The callback
 * mapping matches PrintHelper: onPrinterError gives onSuccess, onFailure gives onFinish, and
 * onMessage gives onFailure with the message.
 */
package cn.com.pelribex.queuetake.print;

import android.content.Context;
import android.os.Handler;

import cn.selrivo.sdk.core.item.PrintItem;
import cn.com.pelribex.queuetake.utils.AppSettings;
import cn.selrivo.sdk.core.driver.BluetoothPrinter;
import cn.selrivo.sdk.core.driver.NetworkPrinter;
import cn.selrivo.driver.PrinterDriver;
import cn.selrivo.driver.PrinterListener;
import cn.selrivo.driver.UsbPrinter;

import java.io.IOException;
import java.util.List;

public class PrintManager {
    private Context context;
    private BluetoothPrinter bluetoothPrinter = new BluetoothPrinter();
    private NetworkPrinter networkPrinter = new NetworkPrinter();
    private UsbPrinter usbPrinter;
    /**
     * Stays null until configure sees type 1, 2 or 4; type 4 keeps it null until executePrint
     * opens a UsbPrinter.
     */
    private PrinterDriver printer;
    private boolean busy;

    public void configure(Context context, int printerType) {
        this.context = context;

        // 1: bluetooth, 2: network, 4: USB
        if (printerType == 1) {
            printer = bluetoothPrinter;
        } else if (printerType == 2) {
            printer = networkPrinter;
        } else if (printerType == 4) {
            printer = usbPrinter;
        }
    }

    private void executePrint(PrinterListener listener) {
        // While printer and usbPrinter are both null, this branch also runs, so a manager whose
        // driver was never set opens a USB printer.
        if (printer == usbPrinter && (usbPrinter == null || !usbPrinter.isOpen())) {
            // Connects here so that its 104 (no printer) or 102 reaches the listener set below
            printer = usbPrinter = new UsbPrinter(context);
        }
        printer.setListener(listener);

        // Every driver other than bluetooth, USB included, is checked against the default network
        // address.
        String address = (printer == bluetoothPrinter) ?
                AppSettings.getDefaultBluetoothAddress() : AppSettings.getDefaultNetAddress();

        // A closed USB port skips the check, so the job then depends on what the new UsbPrinter
        // reports to the listener.
        if ((printer != usbPrinter || usbPrinter.isOpen()) && printer.isReady(address)) {
            printer.startCheck();
        }
    }

    public void print(final List<PrintItem> items, final PrintCallback callback) {
        busy = true;
        executePrint(new PrinterListener() {
            @Override
            public void onSuccess() {
                if (printer.isOpen()) {
                    try {
                        printer.printItems(items);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    busy = false;
                }
            }

            @Override
            public void onPrinterError() {
                if (callback != null) {
                    callback.onSuccess();
                }
                busy = false;
            }

            @Override
            public void onComplete() {
                busy = false;
                // new Handler() binds to the current thread's Looper, so onComplete must arrive on
                // a thread that has one. The printer field is read when the task runs 50 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        printer.onFinish();
                    }
                }, 50);
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFinish();
                }
                busy = false;
            }

            @Override
            public void onMessage(String message) {
                busy = false;
                if (callback != null) {
                    callback.onFailure(message);
                }
            }
        });
    }

}
