// Stand-in for the maker's in-app bus (ctrip.android.bus.Bus): routes "host/biz" calls to the BusObject
// registered for the host through the provider given to BusManager.init. Unknown hosts answer null.
package ctrip.android.bus;

import android.content.Context;

public class Bus {
    public static boolean register(BusObject object) {
        BusObjectProvider p = BusManager.getProvider();
        return p != null && p.register(object);
    }

    public static Object callData(Context context, String bizName, Object... params) {
        if (bizName == null) return null;
        int slash = bizName.indexOf('/');
        String host = slash < 0 ? bizName : bizName.substring(0, slash);
        BusObjectProvider p = BusManager.getProvider();
        if (p == null) return null;
        BusObject object = p.findBusObject(host);
        if (object == null) object = p.findBusObject(host.toLowerCase());
        if (object == null) return null;
        return object.doDataJob(context, bizName, params);
    }
}
