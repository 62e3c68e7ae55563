/*
 * Keeps one socket and the tasks awaiting answers on it. A single-thread executor runs connect
 * first and then each queued write in submit order, so no frame is written before the socket
 * attempt ends; answers arrive on the receiver's own thread, and both threads share runningTasks,
 * keyed by serial number. broken is the one path that fails tasks in bulk: it marks the connection
 * BROKEN, closes the socket, finishes every waiting task and tells the pool.
 */
package ctrip.business.sotp;

import ctrip.business.comm.CommLogUtil;
import ctrip.business.comm.Task;
import ctrip.business.comm.TaskFailEnum;
import ctrip.business.ipstrategyv2.IPStrategyDispatcher;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One TCP connection to the SOTP server, shared by several tasks at once. It connects on creation
 * to the address the IP strategy chooses. Each task is written as one frame: the body length
 * (4 bytes, big-endian), then the task's serial number (4 bytes) and its request body. The
 * server answers each with a frame of the same form; the serial number finds the task, which gets
 * the rest as its response and finishes. A read or write failure breaks the connection and fails
 * the tasks still running on it.
 */
public class SOTPConnection {

    public enum ConnectionStatus {
        CONNECTING, CONNECTED, BROKEN
    }

    private static final int CONNECT_TIMEOUT_MS = 5000;

    private final String connectionId;
    private final SOTPConnectionPool.OnConnectivityChange onConnectivityChange;
    private final SOTPSpareParts spareParts;
    private final IPStrategyDispatcher.ServerIPStrategy ipStrategy;
    private final Map<Integer, Task> runningTasks = new ConcurrentHashMap<>();
    /**
     * Core size 0, at most one thread, unbounded queue: runnables are queued and run one at a time
     * in submit order; the thread ends after five idle seconds and is re-created on the next
     * submit.
     */
    private final ExecutorService writer = new ThreadPoolExecutor(0, 1, 5, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    /**
     * Written by connect and broken, read by the writer before each frame; volatile so that check
     * sees the latest value.
     */
    public volatile ConnectionStatus connectionStatus = ConnectionStatus.CONNECTING;
    public volatile int ipPreferCheckCount;

    private volatile Socket socket;
    private volatile String ip;
    private volatile int port;
    private volatile long lastUseTime = System.currentTimeMillis();
    private volatile long lastReceiveResponseTime = -1;
    private volatile long lastResponseCostTime = -1;

    public SOTPConnection(String connectionId, SOTPConnectionPool.OnConnectivityChange onConnectivityChange,
                          SOTPSpareParts spareParts, IPStrategyDispatcher.ServerIPStrategy ipStrategy) {
        this.connectionId = connectionId;
        this.onConnectivityChange = onConnectivityChange;
        this.spareParts = spareParts;
        this.ipStrategy = ipStrategy;
        // Queued first, so every write submitted later runs after connect has finished, whether it
        // succeeded or not.
        writer.execute(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        });
    }

    private void connect() {
        IPStrategyDispatcher.ServerAddress address = ipStrategy != null ? ipStrategy.getServerAddress() : null;
        // No address means no attempt: waiting tasks fail with CONNECTION_FAIL, and the IP
        // strategy hears nothing since no address was tried.
        if (address == null) {
            broken(TaskFailEnum.CONNECTION_FAIL, new IOException("no server address"));
            return;
        }
        ip = address.ip;
        port = address.port;
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT_MS);
            // TCP_NODELAY sends each small frame at once instead of holding it to be combined with
            // later data.
            s.setTcpNoDelay(true);
            socket = s;
        } catch (IOException e) {
            CommLogUtil.e("SOTPConnection", "connect fail " + ip + ":" + port + " " + e.getMessage());
            if (ipStrategy != null) {
                // Only a failed socket attempt is reported, so the strategy learns this address
                // failed.
                ipStrategy.reportTaskResult(ip, port, TaskFailEnum.CONNECTION_FAIL);
            }
            broken(TaskFailEnum.CONNECTION_FAIL, e);
            return;
        }
        // Marks the spare parts in use until recycle releases them.
        SOTPConnectionReceiver receiver = spareParts.take();
        receiver.setReadResponseCallback(new SOTPConnectionReceiver.ReadResponseCallback() {
            @Override
            public void onResponse(byte[] data, Socket from, int datalen, long time) {
                handleResponse(data, datalen, time);
            }

            @Override
            public void onError(Socket from, TaskFailEnum type, Exception e) {
                // The receiver is reused across sockets, so errors from any socket but the current
                // one are ignored; after closeSocket the field is null, which also stops a second
                // error from breaking the connection again.
                if (from == socket) {
                    broken(type, e);
                }
            }
        });
        receiver.startReceiveIfNeed(socket);
        // Set only once the receiver is reading, so writes queued after connect go out with a
        // reader already in place.
        connectionStatus = ConnectionStatus.CONNECTED;
        CommLogUtil.e("SOTPConnection", "connected " + this);
        if (onConnectivityChange != null) {
            onConnectivityChange.connectionConnected();
        }
    }

    private void handleResponse(byte[] data, int datalen, long time) {
        lastReceiveResponseTime = System.currentTimeMillis();
        lastResponseCostTime = time;
        // The timing fields are updated even for a frame too short to hold a serial number, which
        // is then dropped.
        if (data == null || data.length < 4) {
            return;
        }
        int serial = ByteBuffer.wrap(data, 0, 4).getInt();
        // remove rather than get, so a second answer with the same serial, or one for a task
        // already failed by broken, finds nothing.
        Task task = runningTasks.remove(serial);
        if (task == null) {
            return;
        }
        // The response is the frame minus its 4-byte serial: 104 bytes give a 100-byte response.
        // datalen is passed on as the receiver gave it.
        task.setResponseData(Arrays.copyOfRange(data, 4, data.length));
        task.setResponseLength(datalen);
        task.setFinish();
    }

    private void broken(TaskFailEnum failType, Exception e) {
        // Status changes before the socket closes, so a write that runs afterwards fails its task
        // instead of writing.
        connectionStatus = ConnectionStatus.BROKEN;
        closeSocket();
        for (Task task : runningTasks.values()) {
            task.setFailType(failType);
            task.setException(e);
            task.setFinish();
        }
        runningTasks.clear();
        if (onConnectivityChange != null) {
            onConnectivityChange.connectionDisConnected();
        }
    }

    /**
     * Sends the task on this connection; it finishes when its answer arrives or the connection
     * breaks.
     */
    public void doServiceWithTaskAsync(final Task task) {
        lastUseTime = System.currentTimeMillis();
        // ip and port are still null and 0 if connect has not run yet.
        task.setAddressForLog(ip, port);
        // Registered before the write is queued, so a break in between still fails this task.
        runningTasks.put(task.getSerialNumber(), task);
        writer.execute(new Runnable() {
            @Override
            public void run() {
                Socket s = socket;
                // Covers a failed connect or an already broken connection: the task fails with
                // CONNECTION_FAIL and the socket is not touched.
                if (s == null || connectionStatus != ConnectionStatus.CONNECTED) {
                    runningTasks.remove(task.getSerialNumber());
                    task.setFailType(TaskFailEnum.CONNECTION_FAIL);
                    task.setFinish();
                    return;
                }
                byte[] body = task.getRequestData() != null ? task.getRequestData() : new byte[0];
                ByteBuffer frame = ByteBuffer.allocate(8 + body.length);
                // The length field counts serial plus body: a 10-byte body gives an 18-byte frame
                // starting with 14. ByteBuffer writes both ints big-endian.
                frame.putInt(4 + body.length).putInt(task.getSerialNumber()).put(body);
                try {
                    OutputStream out = s.getOutputStream();
                    out.write(frame.array());
                    out.flush();
                } catch (IOException e) {
                    // One failed write breaks the whole connection and fails every task on it, not
                    // just this one.
                    broken(TaskFailEnum.DISCONNECT_FAIL, e);
                }
            }
        });
    }

    public String getIP() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public int getRunningTasksCount() {
        return runningTasks.size();
    }

    public long getLastUseTime() {
        return lastUseTime;
    }

    public long getLastReceiveResponseTime() {
        return lastReceiveResponseTime;
    }

    /**
     * Lower is better: the time the last answer took to read, plus a share for each running task.
     */
    public double getCurrentPerformanceWeight() {
        // Example: last answer took 80 and three tasks wait, giving 80 + 300 = 380; before any
        // answer the time counts as 0.
        double base = lastResponseCostTime < 0 ? 0 : lastResponseCostTime;
        return base + 100.0 * runningTasks.size();
    }

    public void increaseIPPreferCount() {
        ipPreferCheckCount++;
    }

    public boolean isCurrentIPPrefer() {
        // False until connect has picked an address.
        return ipStrategy != null && ip != null && ipStrategy.isPreferAddress(ip, port);
    }

    /**
     * Drops the socket and fails the running tasks; the pool then replaces this connection.
     */
    public void resetConnection() {
        broken(TaskFailEnum.DISCONNECT_FAIL, new IOException("connection reset"));
    }

    /**
     * Frees what this connection holds for the next one.
     */
    public void recycle() {
        // The socket closes before the receiver's callback is cleared and the parts are freed;
        // shutdown lets queued writes finish but takes no new ones.
        closeSocket();
        spareParts.release();
        writer.shutdown();
    }

    private void closeSocket() {
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public String toString() {
        return "SOTPConnection{" + connectionId + ", " + ip + ":" + port + ", " + connectionStatus
                + ", running=" + runningTasks.size() + "}";
    }
}
