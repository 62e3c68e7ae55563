/*
 * Keeps one WebSocket connection to the server URL from CommonUtils, sends JSON frames over it and
 * forwards received text to a single registered listener. connect opens the socket and, when given
 * a callback, blocks on a shared lock until the OkHttp open or failure callback wakes it; those
 * callbacks also update the shared connected flag. A failure on the current socket starts a
 * background thread that keeps calling connect with growing delays until the link opens, and an
 * open or close() interrupts that thread. sendWithRetry counts failed sends per message key and
 * throttles reconnects once one key keeps failing.
 */
package com.ctrip.lib.speechrecognizer.ws;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ctrip.lib.speechrecognizer.logtrace.LogTraceUtils;
import com.ctrip.lib.speechrecognizer.utils.CommonUtils;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.ctrip.lib.speechrecognizer.utils.HttpsUtils;
import com.ctrip.lib.speechrecognizer.utils.LogUtils;
import com.ctrip.lib.speechrecognizer.utils.ResultCallBack;
import com.ctrip.lib.speechrecognizer.utils.StringUtils;

import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * Websocket 连接管理，主要是实现消息发送和接收，以及断开重连。
 */

public class WebSocketManager {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built manager to
     * other threads.
     */
    private static volatile WebSocketManager instance;
    private OkHttpClient client;

    /**
     * Set from connect's reconnect argument and cleared on open or failure; while true, a failure
     * of the current socket does not start the background reconnect.
     */
    private boolean forceReconnect;

    private WebSocketClient webSocketClient;
    private WSMessageBuilder messageBuilder;
    /**
     * Written on OkHttp's callback threads and read by senders and the reconnect loop, hence
     * atomic.
     */
    private AtomicBoolean connected;
    /**
     * Key (the uuid) of the latest send; failCount counts failures for that key only.
     */
    private String lastKey;
    private int failCount;
    private WSReConnectTask reconnectTask;
    private Thread reconnectThread;
    private WebSocket socket;
    /**
     * Monitor shared by connect and the open/failure callbacks; connect waits on it and those
     * callbacks notifyAll to release the waiter.
     */
    private Object lock;
    private WSMsgListener listener;

    public static WebSocketManager getInstance() {
        if (instance == null) {
            synchronized (WebSocketManager.class) {
                if (instance == null) {
                    instance = new WebSocketManager();
                }
            }
        }
        return instance;
    }

    private WebSocketManager() {
        lock = new Object();
        getOkHttpClient();

        this.webSocketClient = new WebSocketClient();
        this.messageBuilder = new WSMessageBuilder();
        connected = new AtomicBoolean(false);
        failCount = 0;
    }

    public void setListener(WSMsgListener listener) {
        this.listener = listener;
    }

    public Boolean isConnected() {
        return connected.get();
    }

    /**
     * With a callback, blocks until onOpen or onFailure notifies the lock and then reports the
     * connected state; with a null callback it only starts the connection and returns at once. Any
     * exception, including an interrupted wait, is reported as ERROR_NETWORK_CONNECTION.
     */
    public void connect(ResultCallBack<Boolean> callBack, boolean reconnect) {
        try {
            synchronized (lock) {
                forceReconnect = reconnect;

                if (isConnected()) {
                    if (callBack != null) {
                        callBack.onResult(ErrorCode.SUCCESS, isConnected(), null);
                    }
                } else {
                    // Because auth is appended last as a literal, lastIndexOf in the log line
                    // below always finds it.
                    String url = CommonUtils.getServerUrl() + "?uid=" + CommonUtils.getToken() + "&auth=" + CommonUtils.getSessionId();
                    // the auth value is masked in the log
                    LogUtils.debug("will connect websocket server; url = " + url.substring(0, url.lastIndexOf("&auth=")) + "&auth=***");
                    // Any onFailure the cancelled socket raises must take the lock, which this
                    // thread holds until socket is reassigned, so the stale-socket check there
                    // ignores it.
                    if (socket != null) {
                        socket.cancel();
                    }
                    socket = webSocketClient.connect(client, url, socketListener);
                    if (callBack != null) {
                        LogUtils.debug("wslog: connWeChatWS wait");
                        // wait releases the lock so the callback threads can enter their
                        // synchronized blocks and notify.
                        lock.wait();
                        LogUtils.debug("wslog: connWeChatWS wait ; isConn = " + connected);
                        callBack.onResult(ErrorCode.SUCCESS, isConnected(), null);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error("connection websocket throw exception, message = " + e.getMessage());
            if (callBack != null) {
                callBack.onResult(ErrorCode.ERROR_NETWORK_CONNECTION, isConnected(), null);
            }
        }

    }

    /**
     * Does nothing while a task is still looping; otherwise drops any old thread and starts a
     * fresh task, so attempts and the random base delay restart.
     */
    public void startReconnect() {
        if (reconnectTask != null && reconnectTask.isRunning()) {
            LogUtils.debug("reconnect task is already running");
            return;
        }

        if (reconnectThread != null) {
            if (!reconnectThread.isInterrupted()) {
                reconnectThread.interrupt();
            }
            reconnectThread = null;
        }
        reconnectTask = new WSReConnectTask();
        reconnectThread = new Thread(reconnectTask);
        reconnectThread.setName("WSReconnect");
        reconnectThread.start();
    }

    /**
     * Starts a normal close and stops any reconnect thread; connected turns false only when the
     * closing callbacks arrive.
     */
    public void close() {
        boolean closed = webSocketClient.close(socket);
        LogUtils.debug("wslog: close result = " + closed);

        if (reconnectThread != null) {
            if (!reconnectThread.isInterrupted()) {
                reconnectThread.interrupt();
            }
            reconnectThread = null;
        }
    }

    /**
     * The uuid serves as the retry key, so consecutive messages with the same uuid share one
     * failure count.
     */
    public boolean sendMessage(String buCode, String customerUid, String uuid, int section, boolean isSectionEnd, String voice) {
        String msg = messageBuilder.buildMessage(buCode, customerUid, uuid, section, isSectionEnd, voice);
        return sendWithRetry(uuid, msg);
    }

    public boolean sendWithRetry(String key, String msg) {
        LogUtils.debug("wslog: sendMsg; msg = " + msg);
        if (StringUtils.isEqual(key, lastKey)) {
            // A key that has failed 12 times gets a single timeout warning: the count moves to 13,
            // the listener hears WARN_NETWORK_CONNECTION_TIMEOUT and this send is dropped.
            if (failCount == 12) {
                failCount++;
                if (listener != null) {
                    listener.onError(key, ErrorCode.WARN_NETWORK_CONNECTION_TIMEOUT);
                }
                return false;
            } else if (failCount > 12) {
                failCount++;
                if (failCount % 4 == 0) {
                    connect(null, false);
                }

                if (!isConnected()) {
                    return false;
                }
            }
        } else {
            // A new key starts with no failures.
            lastKey = key;
            failCount = 0;
        }
        if (isConnected()) {
            failCount = 0;
            return sendRaw(msg);
        } else {
            // Not connected: count the failure, start a non-blocking connect and still try the
            // send on the new socket, which may not be open yet.
            failCount++;
            webSocketClient.release(socket);
            connect(null, false);
            return sendRaw(msg);
        }
    }

    private boolean sendRaw(String msg) {
        LogUtils.info("wslog: sendWSMsg; msg = " + msg);
        boolean result = false;
        if (socket != null) {
            result = socket.send(msg);
        }
        LogUtils.debug("wslog: sendWSMsg; result = " + result);
        return result;
    }

    /**
     * Runs on OkHttp's threads; onOpen and onFailure take the lock so they order correctly with
     * connect and wake its waiter.
     */
    private WebSocketListener socketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            LogUtils.debug("wslog: webSocketListener onOpen");
            synchronized (lock) {
                // An open clears forceReconnect, marks the link up, releases any blocked connect
                // and stops the reconnect thread.
                forceReconnect = false;
                connected.set(true);
                lock.notifyAll();

                if (reconnectThread != null) {
                    if (!reconnectThread.isInterrupted()) {
                        reconnectThread.interrupt();
                    }
                    reconnectThread = null;
                }
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            LogUtils.debug("wslog: webSocketListener onMessage; text = " + text);

            dispatchMessage(text);
        }

        // Binary frames are not forwarded to the listener.
        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            LogUtils.debug("wslog: webSocketListener onClosing; code = " + code + ", reason = " + reason);
            connected.set(false);
            // Answers the server's close with the same code so OkHttp can finish the closing
            // handshake and then call onClosed.
            webSocket.close(code, null);
            webSocketClient.release(webSocket);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            LogUtils.info("wslog: webSocketListener onClosed; " + code + " " + reason);
            connected.set(false);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable throwable, @Nullable Response response) {
            super.onFailure(webSocket, throwable, response);
            synchronized (lock) {
                // A socket that has already been replaced only gets released; it neither clears
                // connected nor starts a reconnect.
                if (webSocket != socket) {
                    webSocketClient.release(webSocket);
                    return;
                }
                connected.set(false);
                lock.notifyAll();
                webSocketClient.release(webSocket);

                // A connect made with reconnect=true skips the automatic reconnect for this one
                // failure; clearing the flag lets later failures reconnect again.
                if (!forceReconnect) {
                    startReconnect();
                }
                forceReconnect = false;
            }

            LogUtils.error("wslog: webSocketListener onFailure; response = " + response + ", msg = " + throwable.getMessage());
            LogTraceUtils.traceReason((throwable != null ? throwable.getMessage() : ""));
        }
    };

    /**
     * Null or empty text never reaches the listener.
     */
    private void dispatchMessage(String message) {
        LogUtils.debug("wslog: onMsgReceive " + message);

        if (!TextUtils.isEmpty(message)) {
            if (listener != null) {
                listener.onMessage(message);
            }
        }
    }

    /**
     * Builds the one OkHttpClient used for every socket; the constructor calls it so client is set
     * before any connect.
     */
    protected OkHttpClient getOkHttpClient() {
        if (client == null) {
            synchronized (this) {
                if (client == null) {
                    HttpsUtils.SSLParams sslParams = HttpsUtils.getSslParams(null, null, null);
                    // 10 s connect and read timeouts; the 25 s ping makes OkHttp fail the socket
                    // when no pong returns, which reaches onFailure and the reconnect path.
                    client = new OkHttpClient.Builder()
                            .sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager)
                            .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                            .readTimeout(10000L, TimeUnit.MILLISECONDS)
                            .pingInterval(25000, TimeUnit.MILLISECONDS)
                            .build();
                }
            }
        }
        return client;
    }

    /**
     * Loops until isConnected is true; an interrupt during sleep ends it through the catch block,
     * after which running is false.
     */
    private class WSReConnectTask implements Runnable {
        private boolean running;
        /**
         * Base delay in seconds, picked once per task from 5 to 15 inclusive.
         */
        private long baseDelay = 5 + new Random().nextInt(11);
        private int attempts = 0;

        public WSReConnectTask() {
        }

        @Override
        public void run() {
            try {
                running = true;
                // Each pass sleeps, then starts a non-blocking connect, so the trace right after
                // usually sees the state before onOpen has run.
                while (!isConnected()) {

                    long sleepTime = nextDelay() * 1000;
                    if (sleepTime > 0) {
                        Thread.sleep(sleepTime);
                    }

                    LogUtils.debug("will reconnect web socket");
                    WebSocketManager.this.connect(null, false);
                    LogTraceUtils.traceReconnect(attempts, isConnected());
                }
            } catch (Exception e) {
                LogUtils.error("WSReConnectTaks throw exception; message = " + e.getMessage());
            }
            running = false;
        }

        public boolean isRunning() {
            return running;
        }

        /**
         * Attempts 1 to 5 wait the base delay, 6 to 10 six times it, later ones thirty times it;
         * with a base of 8 that is 8 s, then 48 s, then 240 s.
         */
        private long nextDelay() {
            attempts++;
            if (attempts > 10) {
                return baseDelay * 6 * 5;
            } else if (attempts > 5) {
                return baseDelay * 6;
            } else {
                return baseDelay;
            }
        }

    }
}
