// Stand-in for the maker's bus registry contract (ctrip.android.bus.BusObjectProvider).
package ctrip.android.bus;

import android.content.Context;

public interface BusObjectProvider {
    boolean register(BusObject object);

    BusObject findBusObject(String host);

    void asyncFindBusObject(Context context, String host, BusManager.AsyncBusObjectCallback callback);

    void asyncFindBusObject(Context context, String host, boolean fromForeground, BusManager.AsyncBusObjectCallback callback);
}
