// Stand-in for the maker's service-thread registry (ctrip.android.basebusiness.sotp.ThreadPool): the running
// DataReadThreads by token.
package ctrip.android.basebusiness.sotp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ThreadPool {
    private static final ThreadPool INSTANCE = new ThreadPool();
    private final Map<String, DataReadThread> threads = new ConcurrentHashMap<>();

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    /** Registers and starts the thread. */
    public void execute(DataReadThread thread) {
        threads.put(thread.getToken(), thread);
        thread.start();
    }

    public DataReadThread findDataThread(String token) {
        return token == null ? null : threads.get(token);
    }

    void remove(String token) {
        if (token != null) threads.remove(token);
    }
}
