// Stand-in for the maker's bus set-up (ctrip.android.bus.BusManager): holds the registry the app installs.
package ctrip.android.bus;

public class BusManager {
    public interface AsyncBusObjectCallback {
        void onFindBusObject(BusObject object);
    }

    private static volatile BusObjectProvider provider;

    public static void init(BusObjectProvider p) {
        provider = p;
    }

    static BusObjectProvider getProvider() {
        return provider;
    }
}
