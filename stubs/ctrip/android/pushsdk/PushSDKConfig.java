// Stand-in for the push host's configuration (ctrip.android.pushsdk.PushSDKConfig), built with its builder.
package ctrip.android.pushsdk;

import android.content.Context;

public class PushSDKConfig {
    public enum PushEnv { FAT, PRO }

    public final String appId;
    public final String clientId;
    public final Context context;
    public final boolean debugable;
    public final PushEnv pushEnv;
    public final boolean meizuEnable;

    private PushSDKConfig(Builder b) {
        appId = b.appId;
        clientId = b.clientId;
        context = b.context;
        debugable = b.debugable;
        pushEnv = b.pushEnv;
        meizuEnable = b.meizuEnable;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String appId;
        private String clientId;
        private Context context;
        private boolean debugable;
        private PushEnv pushEnv = PushEnv.PRO;
        private boolean meizuEnable;

        public Builder setAppId(String v) { appId = v; return this; }
        public Builder setClientId(String v) { clientId = v; return this; }
        public Builder setContext(Context v) { context = v; return this; }
        public Builder setDebugable(boolean v) { debugable = v; return this; }
        public Builder setPushEnv(PushEnv v) { pushEnv = v; return this; }
        public Builder setMEIZUEnable(boolean v) { meizuEnable = v; return this; }
        public PushSDKConfig build() { return new PushSDKConfig(this); }
    }
}
