package cn.selrivo.sdk.core.driver;

import android.text.TextUtils;

import cn.selrivo.driver.BasePrinter;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 网络打印机: ESC/POS over TCP, port 9100 unless the address names one ("host:port").
 */
public class NetworkPrinter extends BasePrinter {
    private static final int PORT = 9100;
    private static final int TIMEOUT = 5000;

    private String address;
    private Socket socket;

    /**
     * Keeps the address for isConnected; without one the printer is not bound.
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
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    /**
     * Runs on the worker thread of startCheck: opens a new connection for the job.
     */
    @Override
    protected boolean isConnected() {
        onFinish();
        String[] parts = address.split(":");
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(parts[0],
                    parts.length > 1 ? Integer.parseInt(parts[1]) : PORT), TIMEOUT);
            outputStream = socket.getOutputStream();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Closing the connection ends the job on the printer's side.
     */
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
