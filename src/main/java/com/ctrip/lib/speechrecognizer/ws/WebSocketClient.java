/*
 * Thin wrapper over OkHttp that opens a WebSocket for a URL with a given listener and closes one
 * with the normal-closure code; the manager keeps the returned socket and passes it back here.
 */
package com.ctrip.lib.speechrecognizer.ws;

import android.text.TextUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketClient {

    private static final int NORMAL_CLOSE_CODE = 1000;

    public WebSocketClient() {
    }

    /**
     * 连接websocket
     */
    public WebSocket connect(OkHttpClient client, String url, WebSocketListener listener) {
        // Returns null without any network call when an argument is missing, so callers must
        // handle a null socket.
        if (listener == null || client == null || TextUtils.isEmpty(url)) {
            return null;
        }
        Request request = new Request.Builder()
                .url(url)
                .build();
        return client.newWebSocket(request, listener);
    }

    public boolean close(WebSocket socket) {
        if (socket != null) {
            return socket.close(NORMAL_CLOSE_CODE, "bye");
        } else {
            return false;
        }
    }

    public void release(WebSocket socket) {
        synchronized (WebSocketClient.class) {
        }
    }

}
