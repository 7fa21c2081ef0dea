/*
 * Finds a USB device's printer-class interface with a bulk OUT endpoint, claims it, and sends
 * ESC/POS bytes to that endpoint by bulk transfer. connect must run first: write, setFormat and
 * printText use the connection and endpoint it sets. close releases both, after which isConnected
 * is false and getStatus gives -1.
 */
package cn.selrivo.sdk.core.driver.usb;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;

import cn.alvotec.ByteEncoder;

import java.io.IOException;

/**
 * Connection to a USB printer: ESC/POS bytes go to the bulk OUT endpoint of its printer-class
 * interface. connect() reports 101 (connected) or 102 (failed) to the handler.
 */
public class UsbConnection {
    /**
     * Milliseconds each bulkTransfer may block before it returns with an error.
     */
    private static final int TIMEOUT = 3000;

    private final Context context;
    private final UsbDevice device;
    private final Handler handler;
    private UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint endpoint;

    public UsbConnection(Context context, UsbDevice device, Handler handler) {
        this.context = context;
        this.device = device;
        this.handler = handler;
    }

    public void connect() {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        connection = manager.openDevice(device);
        if (connection != null) {
            // The outer loop stops at the first interface that yields an endpoint, so at most one
            // interface is claimed; interfaces of any other class are skipped.
            for (int i = 0; i < device.getInterfaceCount() && endpoint == null; i++) {
                UsbInterface intf = device.getInterface(i);
                if (intf.getInterfaceClass() != UsbConstants.USB_CLASS_PRINTER) {
                    continue;
                }
                for (int j = 0; j < intf.getEndpointCount(); j++) {
                    UsbEndpoint ep = intf.getEndpoint(j);
                    // The claim is tried only for a bulk OUT endpoint, and with force true it
                    // takes the interface from a kernel driver holding it; if the claim fails, the
                    // next endpoint is tried.
                    if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
                            && ep.getDirection() == UsbConstants.USB_DIR_OUT
                            && connection.claimInterface(intf, true)) {
                        usbInterface = intf;
                        endpoint = ep;
                        break;
                    }
                }
            }
        }
        // Without a usable endpoint the opened device is closed again, so a failed connect leaves
        // nothing claimed and isConnected false.
        if (endpoint == null) {
            close();
        }
        handler.sendEmptyMessage(endpoint != null ? 101 : 102);
    }

    public boolean isConnected() {
        return connection != null && endpoint != null;
    }

    /**
     * 0 when connected (the printer's paper and cover are not read back).
     */
    public int getStatus() {
        return isConnected() ? 0 : -1;
    }

    public void write(byte[] data) throws IOException {
        // bulkTransfer returns the number of bytes sent or a negative value on error; only a
        // negative result is turned into an IOException.
        if (connection.bulkTransfer(endpoint, data, data.length, TIMEOUT) < 0) {
            throw new IOException("usb write failed");
        }
    }

    /**
     * ESC ! with the bold, double height, double width and underline bits.
     */
    public void setFormat(boolean bold, boolean doubleHeight, boolean doubleWidth, boolean underline)
            throws IOException {
        // For example, bold and underline give 0x08 | 0x80 = 0x88; all four false give 0, which
        // clears these modes.
        int mode = (bold ? 0x08 : 0) | (doubleHeight ? 0x10 : 0) | (doubleWidth ? 0x20 : 0)
                | (underline ? 0x80 : 0);
        write(new byte[]{27, 33, (byte) mode});
    }

    public void printText(String text) throws IOException {
        write(ByteEncoder.toGb2312Bytes(text));
    }

    public void close() {
        if (connection != null) {
            if (usbInterface != null) {
                connection.releaseInterface(usbInterface);
            }
            connection.close();
            connection = null;
        }
        usbInterface = null;
        endpoint = null;
    }
}
