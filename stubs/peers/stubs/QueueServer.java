// Stands in for the restaurant's queue server (the POS side the kiosk takes numbers from). It
// announces its WebSocket by UDP to 127.0.0.1:UdpReceiver.PORT every second as
// {"host":"127.0.0.1","port":N} and speaks the kiosk's protocol (BasePushBean JSON) on
// ws://127.0.0.1:N/: on connect it pushes "pwd" (its account) and "Push_Setting" (title, rolling
// text and speed); "get_num" takes the next number A001, A002, ... and answers "get_ok", or
// "push_print" with the ticket when the kiosk prints (TakeBean.print false); a party of more than
// maxPeople (or under 1) is refused with errorCode 1; "Push_test_print" is logged. The waiting
// count is the numbers not yet called; standalone, each line typed on stdin calls the next one.
// Start: java -cp <test classes>:<app classes>:<class path> stubs.QueueServer [port]  (default 8787)
package stubs;

import cn.com.pelribex.queuetake.bean.BasePushBean;
import cn.com.pelribex.queuetake.bean.PrintBean;
import cn.com.pelribex.queuetake.bean.PushSettingBean;
import cn.com.pelribex.queuetake.bean.PwdBean;
import cn.com.pelribex.queuetake.bean.TakeBean;
import cn.com.pelribex.queuetake.udp.PushMessage;
import cn.com.pelribex.queuetake.udp.UdpReceiver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class QueueServer {
    public static final int DEFAULT_PORT = 8787;

    // its own configuration
    public String userId = "admin";
    public String pwd = "123456";
    public String name = "店长";
    public String shopName = "示例餐厅";
    public String title = "欢迎光临示例餐厅";
    public String rollingText = "请在屏幕上输入就餐人数取号，过号请重新取号";
    public int rollingSpeed = 30; // the kiosk shows speed rollingSpeed / 10
    public int maxPeople = 12; // the largest table
    public boolean answering = true; // false: takes messages but answers none, like a server that hangs

    private final Gson gson = new Gson();
    private final LinkedList<String> waiting = new LinkedList<>(); // numbers not yet called
    private final CountDownLatch started = new CountDownLatch(1);
    private final WebSocketServer server;
    private int issued;
    private int testPrints;
    private Timer announcer;
    private DatagramSocket udp;

    public QueueServer(int port) {
        server = new WebSocketServer(new InetSocketAddress("127.0.0.1", port)) {
            @Override
            public void onStart() {
                started.countDown();
            }

            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                push(conn, "pwd", new PwdBean(userId, pwd, name));
                PushSettingBean setting = new PushSettingBean();
                setting.setTitle(title);
                setting.setShowRolling(true);
                setting.setRollingText(rollingText);
                setting.setRollSpeed(rollingSpeed);
                push(conn, "Push_Setting", setting);
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                System.out.println("queue server got: " + message);
                if (!answering) {
                    return;
                }
                BasePushBean<TakeBean> push = gson.fromJson(message, new TypeToken<BasePushBean<TakeBean>>() {
                }.getType());
                if ("get_num".equals(push.getPushAction())) {
                    conn.send(gson.toJson(take(push.getData())));
                } else if ("Push_test_print".equals(push.getPushAction())) {
                    synchronized (QueueServer.this) {
                        testPrints++;
                    }
                    System.out.println("queue server: test page printed");
                }
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                ex.printStackTrace();
            }
        };
        server.setReuseAddr(true);
    }

    private void push(WebSocket conn, String action, Object data) {
        BasePushBean<Object> push = new BasePushBean<>();
        push.setPushAction(action);
        push.setData(data);
        conn.send(gson.toJson(push));
    }

    private synchronized BasePushBean<PrintBean> take(TakeBean take) {
        BasePushBean<PrintBean> reply = new BasePushBean<>();
        reply.setPushAction("get_ok");
        int peo;
        try {
            peo = Integer.parseInt(take.getPeo());
        } catch (NumberFormatException e) {
            peo = 0;
        }
        if (peo < 1 || peo > maxPeople) {
            reply.setErrorCode(1);
            reply.setMsg("抱歉，本店没有可容纳" + take.getPeo() + "人的餐桌");
            return reply;
        }
        String number = String.format("A%03d", ++issued);
        int ahead = waiting.size();
        waiting.add(number);
        reply.setMsg("取号成功，您的号码是" + number + "，前面还有" + ahead + "桌");
        if (Boolean.TRUE.equals(take.getPrint())) {
            System.out.println("queue server prints ticket " + number);
        } else {
            PrintBean ticket = new PrintBean();
            ticket.setShopName(shopName);
            ticket.setQueueNo(number);
            ticket.setPeopleCount(peo);
            ticket.setWaitCount(ahead);
            ticket.setTakeTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            ticket.setPhone(take.getPhone());
            reply.setPushAction("push_print");
            reply.setData(ticket);
        }
        return reply;
    }

    /** Binds the WebSocket and starts announcing it. */
    public void start() throws Exception {
        server.start();
        started.await(5, TimeUnit.SECONDS);
        udp = new DatagramSocket();
        final byte[] announcement = gson.toJson(new PushMessage("127.0.0.1", getPort())).getBytes("UTF-8");
        announcer = new Timer("queue-announcer", true);
        announcer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    udp.send(new DatagramPacket(announcement, announcement.length,
                            InetAddress.getByName("127.0.0.1"), UdpReceiver.PORT));
                } catch (IOException e) {
                    System.out.println("queue server: announcement failed: " + e);
                }
            }
        }, 0, 1000);
    }

    /** Stops announcing and closes every connection. */
    public void stop() throws InterruptedException {
        announcer.cancel();
        udp.close();
        server.stop(1000);
    }

    public int getPort() {
        return server.getPort();
    }

    /** How many numbers were given out. */
    public synchronized int issued() {
        return issued;
    }

    /** How many test pages the kiosk asked for. */
    public synchronized int testPrints() {
        return testPrints;
    }

    /** Calls the next waiting number (null when none waits). */
    public synchronized String callNext() {
        return waiting.poll();
    }

    public static void main(String[] args) throws Exception {
        QueueServer server = new QueueServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        server.start();
        System.out.println("queue server on ws://127.0.0.1:" + server.getPort() + "/, announced to udp 127.0.0.1:"
                + UdpReceiver.PORT + "; press Enter to call the next number");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        while (in.readLine() != null) {
            System.out.println("calling " + server.callNext());
        }
        Thread.currentThread().join(); // stdin closed: keep serving
    }
}
