package cn.selrivo.sdk.core.driver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.text.TextUtils;

import cn.selrivo.driver.BasePrinter;

import java.io.IOException;
import java.util.UUID;

/**
 * 蓝牙打印机: ESC/POS over an RFCOMM (serial port profile) socket to the bonded device.
 */
public class BluetoothPrinter extends BasePrinter {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private String address;
    private BluetoothSocket socket;

    /**
     * Keeps the device address for isConnected; without one the printer is not bound.
     */
    @Override
    public boolean isReady(String address) {
        this.address = address;
        if (TextUtils.isEmpty(address)) {
            listener.onPrinterError();
            return false;
        }
        return true;
    }

    @Override
    public boolean isOpen() {
        return socket != null && socket.isConnected();
    }

    /**
     * Runs on the worker thread of startCheck: opens a new socket for the job.
     */
    @Override
    protected boolean isConnected() {
        onFinish();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        try {
            socket = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            outputStream = socket.getOutputStream();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onFinish() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }
    }
}
