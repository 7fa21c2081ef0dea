/*
 * Answers whether the printer address saved in AppSettings is among the adapter's bonded devices.
 * It returns false when Bluetooth is off, no address is saved, nothing is bonded, or no bonded
 * address matches.
 */
package cn.com.pelribex.queuetake.ui.setting.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import cn.com.pelribex.queuetake.utils.AppSettings;

import java.util.Set;

public class PrinterBondChecker {

    public static boolean isSavedPrinterBonded(BluetoothAdapter adapter) {
        if (!BluetoothHelper.isEnabled(adapter)) {
            return false;
        }

        String targetAddress = AppSettings.getDefaultBluetoothAddress();
        if (TextUtils.isEmpty(targetAddress)) {
            return false;
        }

        Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
        if (bondedDevices == null || bondedDevices.isEmpty()) {
            return false;
        }

        for (BluetoothDevice device : bondedDevices) {
            // This is an exact, case-sensitive string match, so a saved address that differs only
            // in letter case from the bonded address reads as not bonded.
            if (device.getAddress().equals(targetAddress)) {
                return true;
            }
        }

        return false;
    }
}
