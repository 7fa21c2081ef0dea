package cn.com.pelribex.queuetake.udp;

import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

/**
 * Listens on UDP port {@link #PORT} (all interfaces, SO_REUSEADDR) for the queue server's
 * announcement, a JSON datagram {"host":"...","port":...} naming its WebSocket, and posts a
 * PushMessage to the handler (Message.obj) for the first announcement and whenever the announced
 * address changes. A port that cannot be bound is logged and listening ends, as it does on interrupt.
 */
public class UdpReceiver extends Thread {
    public static final int PORT = 9999;
    private static final String TAG = "UdpReceiver";

    private final Handler handler;
    private volatile DatagramSocket socket;

    public UdpReceiver(Handler handler) {
        super("UdpReceiver");
        this.handler = handler;
        setDaemon(true);
    }

    @Override
    public void run() {
        Gson gson = new Gson();
        String last = null;
        try (DatagramSocket socket = new DatagramSocket(null)) {
            this.socket = socket;
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(PORT));
            byte[] buffer = new byte[1024];
            while (!isInterrupted()) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                String text = new String(packet.getData(), 0, packet.getLength(), "UTF-8");
                PushMessage message;
                try {
                    message = gson.fromJson(text, PushMessage.class);
                } catch (RuntimeException e) {
                    Log.w(TAG, "not an announcement: " + text);
                    continue;
                }
                if (message == null || message.getHost() == null || message.getPort() <= 0) {
                    continue;
                }
                String address = message.getHost() + ":" + message.getPort();
                if (!address.equals(last)) {
                    last = address;
                    handler.obtainMessage(0, message).sendToTarget();
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "udp receiver stopped", e);
        }
    }

    /** Also closes the socket, which a blocked receive does not notice an interrupt on. */
    @Override
    public void interrupt() {
        super.interrupt();
        if (socket != null) {
            socket.close();
        }
    }
}
