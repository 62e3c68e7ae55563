/*
 * Supplies bus objects by host name from two static maps. hostMap holds objects already
 * registered, keyed by lower-cased host. bundleMap holds class names that can be built on demand.
 * A lookup checks hostMap first. On a miss it builds the class listed in bundleMap through its
 * String constructor, passing the host, and hands the new object to Bus.register before giving it
 * out. Both maps are static, so every instance shares the same entries.
 */
package ctrip.android.minotro.crn.bus;

import android.content.Context;

import ctrip.android.bus.Bus;
import ctrip.android.bus.BusManager;
import ctrip.android.bus.BusObject;
import ctrip.android.bus.BusObjectProvider;
import ctrip.foundation.util.LogUtil;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class BusInit implements BusObjectProvider {
    /**
     * Hosts whose bus class can be created lazily; filled only by the static initializer below.
     */
    private static final Map<String, BundleItem> bundleMap = new HashMap<>();
    private static final Map<String, BusObject> hostMap = new HashMap<>();
    @Override
    public boolean register(BusObject object) {
        boolean result = true;
        if (object == null) {
            LogUtil.d("Bus", "register BusObject error:" + object);
            result = false;
        } else {
            // Keys are lower-cased, so "ReactNative" and "reactnative" share one entry.
            String key = object.getHost().toLowerCase();
            // troogleBundleCreated runs only the first time a key is seen; a later object for the
            // same key replaces the stored one without that call.
            if (!hostMap.containsKey(key)) {
                object.troogleBundleCreated();
                LogUtil.d("Bus","troogleBundleCreated on register:"+object.getHost()+", pid:"+ android.os.Process.myPid());
            } else {
                LogUtil.d("Bus", key + " :已注册，不可重复注册");
            }
            hostMap.put(key, object);
        }
        return result;
    }

    @Override
    public BusObject findBusObject(String host) {
        // The host is looked up exactly as given, with no lower-casing.
        if (hostMap.containsKey(host)) {
            return hostMap.get(host);
        } else {
            BusInit.BundleItem item = bundleMap.get(host);
            if (item == null) {
                return null;
            }
            try {
                Class<?> busClass = Class.forName(item.bundleClassName);
                // The bundle class needs a public constructor taking the host string; if it has
                // none, getConstructor throws and the method ends up returning null.
                Constructor<?> constructor = busClass.getConstructor(String.class);
                BusObject obj = (BusObject) constructor.newInstance(host);
                // The new object is returned only if Bus.register accepts it; a false result falls
                // through to return null.
                if (Bus.register(obj)) {
                    return obj;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void asyncFindBusObject(Context context, String host, boolean fromForeground, final BusManager.AsyncBusObjectCallback callback) {

    }

    @Override
    public void asyncFindBusObject(Context context, String host, final BusManager.AsyncBusObjectCallback callback) {
        if (hostMap.containsKey(host)) {
            callback.onFindBusObject(hostMap.get(host));
        } else {
            BundleItem item = bundleMap.get(host);
            if (item == null) {
                callback.onFindBusObject(null);
                return;
            }
            try {
                Class<?> busClass = Class.forName(item.bundleClassName);
                Constructor<?> constructor = busClass.getConstructor(String.class);
                BusObject obj = (BusObject) constructor.newInstance(host);
                // The callback gets the created object only when Bus.register returns true; on
                // false, or when reflection throws, the callback is not invoked.
                if (Bus.register(obj)) {
                    callback.onFindBusObject(obj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static {
        // Maps the "reactnative" host to its bus class, so the first lookup of "reactnative"
        // creates and registers it.
        bundleMap.put("reactnative", new BundleItem("reactnative", "ctrip.android.reactnative.bus.CRNBusObject"));
    }

    public static class BundleItem {
        public String bundleName;
        public String bundleClassName;
        public BundleItem(String bundleName, String bundleClassName) {
            this.bundleName = bundleName;
            this.bundleClassName = bundleClassName;
        }
    }
}
