// Stands in for a network receipt printer (ESC/POS over TCP, port 9100). It listens on
// 127.0.0.1 only and keeps the bytes of each connection (one print job) in a file
// job-N.bin in its folder, so a run or test can read the tickets back.
// Start: java -cp <test classes> stubs.NetworkPrinterStub [port] [folder]
package stubs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class NetworkPrinterStub {
    private final File folder;
    private final ServerSocket server;
    private volatile int jobs;

    public NetworkPrinterStub(int port, File folder) throws IOException {
        this.folder = folder;
        folder.mkdirs();
        server = new ServerSocket(port, 10, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptLoop, "printer-stub");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                File file = new File(folder, "job-" + (++jobs) + ".bin");
                new Thread(() -> receive(socket, file)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void receive(Socket socket, File file) {
        byte[] buffer = new byte[4096];
        try (Socket s = socket; InputStream in = s.getInputStream();
             OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The bytes of every job so far, oldest first. */
    public List<byte[]> readJobs() throws IOException {
        List<byte[]> result = new ArrayList<>();
        for (int i = 1; i <= jobs; i++) {
            File file = new File(folder, "job-" + i + ".bin");
            if (file.exists()) {
                result.add(Files.readAllBytes(file.toPath()));
            }
        }
        return result;
    }

    public void stop() throws IOException {
        server.close();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9100;
        File folder = new File(args.length > 1 ? args[1] : "printer-jobs");
        NetworkPrinterStub stub = new NetworkPrinterStub(port, folder);
        System.out.println("network printer stub on 127.0.0.1:" + stub.getPort() + ", jobs in " + folder.getAbsolutePath());
        Thread.currentThread().join();
    }
}
