// Stand-in for the maker's HTTP client bad-network helper (ctrip.android.httpv2.badnetwork.BadNetworkUtils):
// runs the work once the network is available, checking up to retryCount times retryDelay apart; when it never
// comes back the work still runs if doWorkFinally is set.
package ctrip.android.httpv2.badnetwork;

import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

public class BadNetworkUtils {
    public static void doUntilNetworkAvailable(final Runnable work, final int retryCount, final long retryDelay,
                                               final boolean doWorkFinally, final String logTag) {
        if (work == null) return;
        if (NetworkStateUtil.checkNetworkState()) {
            work.run();
            return;
        }
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            private int attempt = 0;

            @Override
            public void run() {
                attempt++;
                if (NetworkStateUtil.checkNetworkState()) {
                    work.run();
                } else if (attempt >= retryCount) {
                    if (doWorkFinally) work.run();
                } else {
                    LogUtil.d("BadNetworkUtils", logTag + " no network, retry " + attempt);
                    ThreadUtils.runOnBackgroundThread(this, retryDelay);
                }
            }
        }, retryDelay);
    }
}
