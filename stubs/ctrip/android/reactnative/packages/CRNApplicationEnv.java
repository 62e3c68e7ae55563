// Stand-in for the CRN container's application-env module (ctrip.android.reactnative.packages.CRNApplicationEnv): exposes the app
// identity held by AppInfoConfig and the environment held by Env.
package ctrip.android.reactnative.packages;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.basebusiness.env.Env;
import ctrip.foundation.config.AppInfoConfig;

public class CRNApplicationEnv extends ReactContextBaseJavaModule {
    public CRNApplicationEnv(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "ApplicationEnv";
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> m = new HashMap<>();
        m.put("appId", AppInfoConfig.getAppId());
        m.put("version", AppInfoConfig.getAppVersionName());
        m.put("innerVersion", AppInfoConfig.getAppInnerVersionCode());
        m.put("systemCode", AppInfoConfig.getSystemCode());
        m.put("sourceId", AppInfoConfig.getSourceId());
        m.put("clientId", AppInfoConfig.getClientId());
        m.put("env", Env.getNetworkEnvType().name());
        return m;
    }
}
