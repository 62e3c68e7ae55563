// Stand-in for the maker's timer (ctrip.business.util.TimerHandler): delayed jobs on a background Looper thread.
package ctrip.business.util;

import android.os.Handler;
import android.os.HandlerThread;

public class TimerHandler extends Handler {
    private static TimerHandler instance;

    private TimerHandler(HandlerThread thread) {
        super(thread.getLooper());
    }

    public static synchronized TimerHandler getInstance() {
        if (instance == null) {
            HandlerThread t = new HandlerThread("TimerHandler");
            t.start();
            instance = new TimerHandler(t);
        }
        return instance;
    }
}
