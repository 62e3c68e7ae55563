// Stand-in for the push host (ctrip.android.pushsdk.PushSDK): no vendor push service here. It keeps the
// configuration, remembers that push was started, and delivers tokens and messages handed to it to the
// app's receivers as broadcasts (the actions CtripPushMessageReceiver listens for).
package ctrip.android.pushsdk;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import ctrip.android.pushsdkv2.receiver.CtripPushMessageReceiver;
import ctrip.android.pushsdkv2.utils.StorageUtil;

public class PushSDK {
    private static final PushSDK INSTANCE = new PushSDK();
    private volatile PushSDKConfig config;
    private volatile boolean started;

    public static PushSDK getInstance() {
        return INSTANCE;
    }

    public void init(PushSDKConfig config) {
        this.config = config;
    }

    public PushSDKConfig getConfig() { return config; }

    public void startPush() {
        started = config != null;
    }

    public boolean isStarted() { return started; }

    /** A token issued for this device: stored and broadcast to the app's receivers. */
    public void deliverToken(String token, String brand) {
        if (config == null || config.context == null) return;
        StorageUtil.savePushToken(config.context, token);
        Intent i = new Intent(CtripPushMessageReceiver.ACTION_TOKEN).setPackage(config.context.getPackageName());
        i.putExtra(CtripPushMessageReceiver.EXTRA_TOKEN, token);
        i.putExtra(CtripPushMessageReceiver.EXTRA_BRAND, brand);
        config.context.sendBroadcast(i);
    }

    /** A pushed message: broadcast to the app's receivers. */
    public void deliverMessage(String title, String body, Map<String, Object> data) {
        if (!started || config == null) return;
        Context c = config.context;
        Intent i = new Intent(CtripPushMessageReceiver.ACTION_MESSAGE).setPackage(c.getPackageName());
        i.putExtra("title", title);
        i.putExtra("body", body);
        i.putExtra("data", data == null ? "{}" : JSON.toJSONString(data));
        c.sendBroadcast(i);
    }
}
