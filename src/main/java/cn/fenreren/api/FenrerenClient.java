/*
 * Declares a client contract: connect takes a Context and a ConnectCallback that is notified
 * through onConnected or onError.
 */
package cn.fenreren.api;

import android.content.Context;

/**
 * FENREREN 客户端API，负责连接WEIPOS服务。
 */

public interface FenrerenClient {

    /**
     * 提供连接回调
     * Provides connection callbacks.
     */
    public interface ConnectCallback {
        public void onConnected();

        /* 有错误发生 */
        public void onError(String message);
    }

    public void connect(Context context, ConnectCallback callback);
}
