// Stand-in for the CRN container's device-env module (ctrip.android.reactnative.packages.CRNDeviceEnv): exposes device values.
package ctrip.android.reactnative.packages;

import android.os.Build;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.NetworkStateUtil;

public class CRNDeviceEnv extends ReactContextBaseJavaModule {
    public CRNDeviceEnv(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "DeviceEnv";
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> m = new HashMap<>();
        m.put("platform", "android");
        m.put("osVersion", Build.VERSION.RELEASE);
        m.put("model", Build.MODEL);
        m.put("screenWidth", DeviceUtil.getScreenWidth());
        m.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
        return m;
    }
}
