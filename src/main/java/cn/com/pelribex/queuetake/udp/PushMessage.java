package cn.com.pelribex.queuetake.udp;

/**
 * The queue server's announcement: the host and port of its WebSocket.
 */
public class PushMessage {
    private String host;
    private int port;

    public PushMessage(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
