// Stand-in for the maker's A/B-test client (ctrip.android.service.abtest.CtripABTestingManager): no A/B service here; it
// counts the requests made.
package ctrip.android.service.abtest;

public class CtripABTestingManager {
    private static final CtripABTestingManager INSTANCE = new CtripABTestingManager();
    private int requests;

    public static CtripABTestingManager getInstance() {
        return INSTANCE;
    }

    public synchronized void sendGetABTestModels() {
        requests++;
    }

    public synchronized int getRequestCount() {
        return requests;
    }
}
