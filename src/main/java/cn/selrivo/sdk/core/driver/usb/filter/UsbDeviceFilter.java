package cn.selrivo.sdk.core.driver.usb.filter;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;

/**
 * A device is a printer when one of its interfaces has the printer class (7).
 */
public class UsbDeviceFilter {

    public static boolean isPrinter(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                return true;
            }
        }
        return false;
    }
}
