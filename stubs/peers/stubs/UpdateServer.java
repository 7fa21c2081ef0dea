// Stands in for the vendor's app update server (POST tcsl/GetAppUpdateInfo.htm, then the download of
// the new APK). It answers from its own configuration and listens on 127.0.0.1 only.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class UpdateServer {
    static final String INFO_PATH = "/tcsl/GetAppUpdateInfo.htm";
    static final String FILE_PATH = "/download/app.apk";

    private final int port;
    private final String version;
    private final String forceUpdate;
    private final byte[] file;
    private HttpServer server;

    /** file null: the update info is served, but its download url answers 404. */
    public UpdateServer(int port, String version, String forceUpdate, byte[] file) {
        this.port = port;
        this.version = version;
        this.forceUpdate = forceUpdate;
        this.file = file;
    }

    public UpdateServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Base url for the app's api setting, e.g. http://127.0.0.1:8080/ */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        if (path.equals(INFO_PATH) && ex.getRequestMethod().equals("POST")) {
            body = ("{\"appNewVersion\":\"" + version + "\",\"appForceUpdate\":\"" + forceUpdate
                    + "\",\"appDownUrl\":\"" + getUrl() + FILE_PATH.substring(1) + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        } else if (path.equals(FILE_PATH) && file != null) {
            body = file;
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Usage: UpdateServer PORT VERSION APK_FILE (APK_FILE "-" for none: the download gives 404). */
    public static void main(String[] args) throws IOException {
        byte[] file = args[2].equals("-") ? null : Files.readAllBytes(Paths.get(args[2]));
        UpdateServer s = new UpdateServer(Integer.parseInt(args[0]), args[1], "0", file).start();
        System.out.println("update server at " + s.getUrl());
    }
}
