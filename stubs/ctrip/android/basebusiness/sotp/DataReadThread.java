// Stand-in for the maker's service-read thread (ctrip.android.basebusiness.sotp.DataReadThread): runs a
// read job for one token, then (unless told not to wait) posts the token to its handler.
package ctrip.android.basebusiness.sotp;

import android.os.Handler;
import android.os.Message;

public class DataReadThread extends Thread {
    private final String token;
    private final Runnable job;
    private volatile Handler handler;
    private volatile boolean wait = true;

    public DataReadThread(String token, Runnable job) {
        super("DataReadThread-" + token);
        this.token = token;
        this.job = job;
    }

    public String getToken() { return token; }
    public void setHandler(Handler handler) { this.handler = handler; }
    public void setWait(boolean wait) { this.wait = wait; }
    public boolean isWait() { return wait; }

    @Override
    public void run() {
        try {
            if (job != null) job.run();
        } finally {
            ThreadPool.getInstance().remove(token);
            Handler h = handler;
            if (wait && h != null) h.sendMessage(Message.obtain(h, 0, token));
        }
    }
}
