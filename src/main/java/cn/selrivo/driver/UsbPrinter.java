/*
 * USB printer driver that, on construction, picks the first attached USB device UsbDeviceFilter
 * accepts as a printer and opens a UsbConnection to it, handing over connectHandler. Codes posted
 * to connectHandler drive the rest: 101 registers, once and only while connected, a receiver that
 * disconnects when that device is detached, while 102 and 104 become onFailure and onPrinterError.
 * Print items go straight to connection.write instead of outputStream, except QR codes, which
 * reuse the base builder through an in-memory buffer. Status checks map the connection's status
 * code to a boolean plus a message for the listener.
 */
package cn.selrivo.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.selrivo.sdk.core.item.BarcodeItem;
import cn.selrivo.sdk.core.item.BitmapItem;
import cn.selrivo.sdk.core.item.FeedItem;
import cn.selrivo.sdk.core.item.PrintItem;
import cn.selrivo.sdk.core.item.QrCodeItem;
import cn.selrivo.sdk.core.item.StyledTextItem;
import cn.selrivo.sdk.core.item.TextItem;
import cn.alvotec.ByteEncoder;
import cn.selrivo.sdk.core.driver.usb.UsbConnection;
import cn.selrivo.sdk.core.driver.usb.filter.UsbDeviceFilter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * usb打印机
 */
public class UsbPrinter extends BasePrinter {
    /**
     * Null until a printer is found and again after disconnect; isOpen, isConnected and
     * checkPrinterStatus treat null as not connected.
     */
    private UsbConnection connection;
    private Context context;
    private IntentFilter filter;
    /**
     * Guards registerReceiver and unregisterReceiver so the receiver is registered at most once
     * and unregistered only when registered.
     */
    private boolean receiverRegistered;

    /**
     * Rebuilt by every findPrinters call; only its first element is ever used.
     */
    private List<UsbDevice> devices;
    private UsbDevice device;

    /**
     * Although the filter also carries ACTION_USB_DEVICE_ATTACHED, only detachment of the device
     * this printer holds, while it is connected, has an effect: it runs disconnect.
     */
    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Log.i(tag, "receiver is: " + action);
            if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (usbDevice != null) {
                    if (connection != null && connection.isConnected() && usbDevice.equals(device)) {
                        disconnect();
                    }
                }
            }
        }
    };

    public UsbPrinter(Context context) {
        this.context = context;
        filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);

        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // Connecting starts before setListener can be called; the not-found code 104 is queued on
        // connectHandler rather than delivered at once, so a listener set right after
        // construction, on the same thread, is in place when it arrives.
        connect(manager);
    }

    /**
     * Same item order as the base printItem, but bytes go to connection and nothing is flushed;
     * only the QR branch goes through outputStream.
     */
    @Override
    public void printItem(PrintItem item) throws IOException {

        if (item.getFeedBefore() > 0) {
            connection.write(ByteEncoder.toAsciiBytes(commands.feedBefore(item.getFeedBefore())));
        }

        if (item instanceof StyledTextItem) {
            final StyledTextItem textItem = (StyledTextItem) item;
            try {
                connection.write(ByteEncoder.toAsciiBytes(commands.align(textItem.getAlign())));
                connection.write(ByteEncoder.toAsciiBytes(commands.textStyle(textItem.getStyle())));
                connection.write(ByteEncoder.toGb2312Bytes(textItem.getText()));
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (item instanceof TextItem) {
            // Plain text uses the connection's own text path with all four format flags cleared,
            // not commands.align and textStyle.
            connection.setFormat(false, false, false, false);
            connection.printText(((TextItem) item).getText());
        } else if (item instanceof BitmapItem) {
            byte[] bytes = BitmapUtil.toPrintBytes(((BitmapItem) item).getBitmap(), ((BitmapItem) item).getWidth(), 0);
            try {
                connection.write(ByteEncoder.toAsciiBytes(commands.align(1)));
                connection.write(bytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (item instanceof BarcodeItem) {
            byte[] bitmapBuffer = BitmapUtil.toPrintBytes(BitmapUtil.createBarcode(((BarcodeItem) item).getContent(),
                    ((BarcodeItem) item).getWidth(), ((BarcodeItem) item).getHeight()),
                    getBarcodeWidth(((BarcodeItem) item).getType()), 0);
            try {
                connection.write(ByteEncoder.toAsciiBytes(commands.align(1)));
                connection.write(bitmapBuffer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item instanceof QrCodeItem) {
            // BasePrinter writes the QR commands to outputStream, here collected and sent in one go
            outputStream = new ByteArrayOutputStream();
            // A fresh buffer per QR item means bytes from an earlier QR code are never sent again.
            printQrCode((QrCodeItem) item);
            connection.write(((ByteArrayOutputStream) outputStream).toByteArray());
        } else if (item instanceof FeedItem) {
            // As in the base class, this turns a FeedItem into a feed of 3 through the feed-after
            // step below.
            item.setFeedAfter(3);
        }

        // IOExceptions from the text, bitmap and barcode writes above are caught, but those from
        // feeds, QR codes, cut and reset propagate to the caller.
        if (item.getFeedAfter() > 0) {
            connection.write(ByteEncoder.toAsciiBytes(commands.feedAfter(item.getFeedAfter())));
        }

        if (item.isCut()) {
            connection.write(ByteEncoder.toAsciiBytes(commands.cut()));
        }

        if (item.isReset()) {
            connection.write(ByteEncoder.toAsciiBytes(commands.reset()));
        }
    }

    @Override
    public boolean isReady(String status) {
        // The status argument is not read; the result comes from checkPrinterStatus, which reports
        // any problem through listener.onMessage.
        return checkPrinterStatus();
    }

    @Override
    public boolean isOpen() {
        return connection != null && connection.isConnected();
    }

    private boolean checkPrinterStatus() {
        boolean result = false;

        // A null connection maps to -1, which falls to the default branch and yields false plus
        // the unknown-error message; every non-zero status sends a message, so a listener must be
        // set.
        int chStatus = connection != null ? connection.getStatus() : -1;

        switch (chStatus) {
            // 正常状态
            case 0:
                result = true;
                break;
            // 缺纸
            case 1:
                listener.onMessage("打印机缺纸");
                break;
            // 盖子未关闭
            case 2:
                listener.onMessage("打印机未关盖，请联系工作人员");
                break;
            default:
                listener.onMessage("未知错误，请联系工作人员");
                break;
        }

        return result;
    }

    @Override
    protected boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    /**
     * Built during field initialisation, which runs before the constructor body, so it exists when
     * the constructor calls connect; the no-argument Handler binds to the constructing thread's
     * Looper.
     */
    private Handler connectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    // openConnection returns the same connection object, so this assignment keeps
                    // it unchanged; the call's effect is registering the detach receiver.
                    connection = openConnection();
                    break;
                case 102:
                    listener.onFailure();
                    break;
                case 104:
                    // 未找到打印机
                    listener.onPrinterError();
                    break;
            }
        }
    };

    private void connect(UsbManager usbManager) {
        findPrinters(usbManager);
        // findPrinters always assigns a fresh list, so devices is non-null here; since
        // getDeviceList returns a HashMap, which printer comes first when several are attached is
        // not defined.
        if (!devices.isEmpty()) {
            device = devices.get(0);
        }

        if (device != null) {
            connection = new UsbConnection(context, device, connectHandler);
            connection.connect();
        } else {
            // With no printer, device stays null, no connection is created, and code 104 reaches
            // the listener as onPrinterError.
            connectHandler.sendEmptyMessage(104);
        }
    }

    private void findPrinters(UsbManager usbManager) {
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        devices = new ArrayList<UsbDevice>();
        for (UsbDevice usbdevice : deviceList.values()) {
            if (UsbDeviceFilter.isPrinter(usbdevice))
                devices.add(usbdevice);
        }
    }

    private UsbConnection openConnection() {
        // Registers only when the connection reports connected and the receiver is not yet
        // registered, so repeated 101 messages do not register it twice.
        if (connection != null && connection.isConnected() && !receiverRegistered) {
            context.registerReceiver(usbReceiver, filter);
            receiverRegistered = true;
        }
        return connection;
    }

    /**
     * Each step is guarded, so a second call or a call before any connection does nothing more;
     * afterwards isOpen is false and a later 101 message finds connection null and registers
     * nothing.
     */
    public void disconnect() {
        if (connection != null) {
            connection.close();
            connection = null;
        }
        if (receiverRegistered) {
            context.unregisterReceiver(usbReceiver);
            receiverRegistered = false;
        }
    }
}
