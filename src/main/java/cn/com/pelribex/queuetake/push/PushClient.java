package cn.com.pelribex.queuetake.push;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * WebSocket connection to the queue server (OkHttp). connect() emits a success PushResponse when
 * the socket opens and one per text message, a failure PushResponse when the socket fails or
 * closes, and then connects again after the timeout, until disposed. Disposing closes the socket.
 * Events arrive on the main thread, where the printers that a push_print drives are built.
 */
public class PushClient {
    private static final PushClient INSTANCE = new PushClient();

    private final OkHttpClient client = new OkHttpClient();
    private final ConcurrentHashMap<String, WebSocket> sockets = new ConcurrentHashMap<>();

    public static PushClient getInstance() {
        return INSTANCE;
    }

    /**
     * @param timeout connect timeout, ping interval and the wait before connecting again
     */
    public Observable<PushResponse> connect(final String url, final long timeout, final TimeUnit unit) {
        return Observable.create(new ObservableOnSubscribe<PushResponse>() {
            @Override
            public void subscribe(ObservableEmitter<PushResponse> e) {
                final ObservableEmitter<PushResponse> emitter = e.serialize();
                Request request;
                try {
                    request = new Request.Builder().url(url).build();
                } catch (RuntimeException ex) {// no or bad url: offline, nothing to retry
                    emitter.onNext(new PushResponse(false, null, "bad url: " + url));
                    emitter.onComplete();
                    return;
                }
                OkHttpClient socketClient = client.newBuilder()
                        .connectTimeout(timeout, unit).pingInterval(timeout, unit).build();
                final WebSocket socket = socketClient.newWebSocket(request, new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        sockets.put(url, webSocket);
                        emitter.onNext(new PushResponse(true, null, "open " + url));
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        emitter.onNext(new PushResponse(true, text, text));
                    }

                    @Override
                    public void onClosing(WebSocket webSocket, int code, String reason) {
                        webSocket.close(code, null);
                    }

                    @Override
                    public void onClosed(WebSocket webSocket, int code, String reason) {
                        lost(webSocket, new Exception("closed " + code + " " + reason));
                    }

                    @Override
                    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                        lost(webSocket, t);
                    }

                    private void lost(WebSocket webSocket, Throwable t) {
                        sockets.remove(url, webSocket);
                        emitter.onNext(new PushResponse(false, null, String.valueOf(t)));
                        emitter.tryOnError(t);
                    }
                });
                emitter.setCancellable(() -> {
                    sockets.remove(url, socket);
                    socket.close(1000, null);
                });
            }
        }).retryWhen(errors -> errors.delay(timeout, unit))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends text on the open socket for url; without one the text is dropped.
     */
    public void send(String url, String text) {
        WebSocket socket = url == null ? null : sockets.get(url);
        if (socket != null) {
            socket.send(text);
        }
    }
}
