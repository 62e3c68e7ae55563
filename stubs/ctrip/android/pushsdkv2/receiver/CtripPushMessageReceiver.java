// Stand-in for the push SDK's receiver base (ctrip.android.pushsdkv2.receiver.CtripPushMessageReceiver): turns
// the token and message broadcasts into onToken/onMessage calls.
package ctrip.android.pushsdkv2.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ctrip.android.pushsdkv2.CtripPushMessage;
import ctrip.android.pushsdkv2.utils.PushUtil;

public abstract class CtripPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_TOKEN = "ctrip.android.push.pushsdkv2.TOKEN";
    public static final String ACTION_MESSAGE = "ctrip.android.pushsdk.receiver.Message";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_BRAND = "brand";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        if (ACTION_TOKEN.equals(intent.getAction())) {
            String brand = intent.getStringExtra(EXTRA_BRAND);
            onToken(context, intent.getStringExtra(EXTRA_TOKEN), brand == null ? "" : brand);
        } else if (ACTION_MESSAGE.equals(intent.getAction())) {
            CtripPushMessage message = PushUtil.getPushMessage(intent);
            if (message != null) onMessage(context, message);
        }
    }

    public abstract void onToken(Context context, String clientId, String brand);

    public abstract void onMessage(Context context, CtripPushMessage pushMessage);
}
