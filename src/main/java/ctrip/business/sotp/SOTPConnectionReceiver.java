/*
 * Reads length-prefixed response frames from a connection's socket on a background thread. Each
 * frame, or the reason reading stopped, goes to the one registered callback. startReceiveIfNeed
 * submits one reader per new socket object. The reader loops, reading a length and then that many
 * bytes, until the socket is closed or a read fails, and then reports a single error. invokeError
 * maps the SOTPException codes thrown inside the loop to failure types.
 */
package ctrip.business.sotp;

import android.os.Process;

import androidx.annotation.NonNull;

import ctrip.business.comm.CommLogUtil;
import ctrip.business.comm.CommUtil;
import ctrip.business.comm.SOTPException;
import ctrip.business.comm.TaskFailEnum;

import java.io.InputStream;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * SOTPConnection 负责接收消息工具类
 */
public class SOTPConnectionReceiver {

    public interface ReadResponseCallback {
        void onResponse(byte[] data, Socket socket, int datalen, long time);

        void onError(Socket socket, TaskFailEnum type, Exception e);
    }

    /**
     * Chunk size passed to CommUtil.readData when reading a frame body.
     */
    private static final int READ_BUFFER_LENGTH = 1024;

    /**
     * With core size 0 and an unbounded queue, ThreadPoolExecutor keeps a single worker, so a
     * reader submitted while another still loops waits in the queue; the idle worker ends after 5
     * s.
     */
    private ExecutorService readResponseQueue = new ThreadPoolExecutor(0, 5,
            5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "SOTPConnectionReceiver:" + SOTPConnectionReceiver.this);
        }
    });

    private ReadResponseCallback readResponseCallback;

    private ReceiverRunnable currentReceiveRunnable;
    /**
     * Socket the latest reader was started for, compared only by reference.
     */
    private Socket readSocket;

    public void setReadResponseCallback(ReadResponseCallback readResponseCallback) {
        this.readResponseCallback = readResponseCallback;
    }

    /**
     * 请求成功 读取返回
     *
     * @param socket socket
     */
    public void startReceiveIfNeed(Socket socket) {

        // 防止反复调用 如果相同不需要重复创建
        if (readSocket != socket) {
            CommLogUtil.e("SOTPConnection", "startReceive newRunnable");
            // Only a different socket object starts a reader, so repeated calls for the same
            // socket never stack readers; after that reader ends, the same socket is not read
            // again.
            readSocket = socket;
            currentReceiveRunnable = new ReceiverRunnable(socket);
            readResponseQueue.submit(currentReceiveRunnable);
        }
    }

    class ReceiverRunnable implements Runnable {

        private final Socket socket;
        /**
         * Last failure seen by the loop; stays null if the loop ends because the socket was closed
         * or not connected.
         */
        Exception exception;

        public ReceiverRunnable(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            while (true) {
                // Checked before each frame, so a closed socket ends the loop with a null
                // exception, which invokeError reports as RECEIVE_BODY_FAIL.
                if (socket == null || !socket.isConnected() || socket.isClosed()) {
                    break;
                }
                try {
                    // A read timeout of Integer.MAX_VALUE milliseconds, so the blocking read below
                    // waits for the next frame practically without limit.
                    socket.setSoTimeout(Integer.MAX_VALUE);

                    long startReceiveTime = System.currentTimeMillis();


                    InputStream inputStream = socket.getInputStream();

                    int datalen = -1;
                    try {
                        // Any failure reading the length prefix becomes code 10002, and a length
                        // of -1 becomes 10001; invokeError turns these into RECEIVE_LENGTH_FAIL
                        // and DISCONNECT_FAIL.
                        datalen = CommUtil.readLength(inputStream);
                    } catch (Exception e) {
                        throw new SOTPException(10002, "READ BODY FAIL", e);
                    }
                    if (datalen == -1) {
                        throw new SOTPException(10001, "length -1 EOF");
                    }

                    byte[] receiveData = CommUtil.readData(inputStream, datalen, READ_BUFFER_LENGTH);

                    // The time passed on counts from before the blocking length read, so it
                    // includes waiting for the frame to arrive.
                    invokeResponse(receiveData, socket, datalen, System.currentTimeMillis() - startReceiveTime);

                    CommLogUtil.e("SOTPConnection", "receiveData finish:" + datalen);
                } catch (Exception e) {
                    exception = e;
                    CommLogUtil.e("SOTPConnection", "receiveData exception:" + e.getMessage());
                    e.printStackTrace();
                    // The first failure ends this reader for good.
                    break;
                }
            }
            // Reached on every exit from the loop, so each reader reports exactly one error, after
            // any responses it delivered.
            invokeError(socket, exception);
        }
    }

    private void invokeError(Socket socket, Exception exception) {
        try {
            if (readResponseCallback != null) {
                // 读返回时出错
                TaskFailEnum failType = TaskFailEnum.RECEIVE_BODY_FAIL;
                if (exception != null && exception instanceof SOTPException) {
                    switch (((SOTPException) exception).code) {
                        case 10001:
                            failType = TaskFailEnum.DISCONNECT_FAIL;
                            break;
                        case 10002:
                            failType = TaskFailEnum.RECEIVE_LENGTH_FAIL;
                        default:
                            break;
                    }
                }
                readResponseCallback.onError(socket, failType, exception);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void invokeResponse(byte[] data, Socket socket, int datalen, long time) {
        try {
            if (readResponseCallback != null) {
                // Callback exceptions are caught here so they cannot end the read loop.
                readResponseCallback.onResponse(data, socket, datalen, time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
