// Stand-in for the maker's timing helper (ctrip.android.basebusiness.utils.Tick): nested start/end pairs per
// thread; end() logs the elapsed time of the latest start.
package ctrip.android.basebusiness.utils;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;

public class Tick {
    private static final ThreadLocal<Deque<Object[]>> STACK = ThreadLocal.withInitial(ArrayDeque::new);

    public static void start(String name) {
        STACK.get().push(new Object[]{name, System.nanoTime()});
    }

    /** Elapsed ms of the matching start, or -1 when there is none. */
    public static long end() {
        Object[] top = STACK.get().poll();
        if (top == null) return -1;
        long ms = (System.nanoTime() - (Long) top[1]) / 1000000L;
        Log.v("Tick", top[0] + " " + ms + "ms");
        return ms;
    }
}
