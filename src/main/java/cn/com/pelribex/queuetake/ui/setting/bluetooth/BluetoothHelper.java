/*
 * Static helpers used with a caller's BroadcastReceiver and BluetoothAdapter: registering and
 * unregistering the receiver, checking the adapter, and starting or cancelling discovery. Each
 * adapter method checks for a null adapter first, so without Bluetooth isEnabled gives false and
 * the discovery calls do nothing.
 */
package cn.com.pelribex.queuetake.ui.setting.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Bluetooth calls for the device dialog; a null adapter (no Bluetooth) counts as disabled.
 */
public class BluetoothHelper {

    /**
     * Registers for discovery start/finish, adapter state, found devices, bond state and pairing
     * requests.
     */
    public static void registerReceiver(BroadcastReceiver receiver, Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        // Register and unregister must be called on the same context. Unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        context.registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(BroadcastReceiver receiver, Context context) {
        context.unregisterReceiver(receiver);
    }

    public static boolean isEnabled(BluetoothAdapter adapter) {
        return adapter != null && adapter.isEnabled();
    }

    public static void startDiscovery(BluetoothAdapter adapter) {
        if (adapter != null) {
            // The boolean result is not returned; callers learn of the start through the
            // ACTION_DISCOVERY_STARTED broadcast registered above.
            adapter.startDiscovery();
        }
    }

    public static void cancelDiscovery(BluetoothAdapter adapter) {
        // Cancelling ends in ACTION_DISCOVERY_FINISHED, which the receiver also gets.
        if (adapter != null) {
            adapter.cancelDiscovery();
        }
    }
}
