// Stand-in for the maker's bus endpoint (ctrip.android.bus.BusObject): one host on the in-app bus that
// answers "host/biz" calls.
package ctrip.android.bus;

import android.content.Context;

public abstract class BusObject {
    private final String host;

    public BusObject(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    /** Called once when the object is first registered. */
    public void troogleBundleCreated() {
    }

    /** Answers the call "host/bizName" with the given arguments. */
    public abstract Object doDataJob(Context context, String bizName, Object... params);
}
