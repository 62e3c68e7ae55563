// Stand-in for the slide-verification SDK's factory (ctrip.android.view.slideviewlib.SlideAPIFactory). The
// verification service is a sign-in host that can't be had here: the plain stand-in passes each check with a
// fresh one-time token, so that the app's login flow runs on.
package ctrip.android.view.slideviewlib;

import android.content.Context;

import java.util.UUID;

import ctrip.android.view.slideviewlib.util.SlideUtil;

public class SlideAPIFactory {
    public static ISlideCheckAPI createSlideAPI(Context context, String appId, String businessSite) {
        return new ISlideCheckAPI() {
            private CheckLoginConfig.IDeviceInfoConfigSource deviceInfo;
            private String language;

            @Override
            public void setDeviceInfo(CheckLoginConfig.IDeviceInfoConfigSource source) {
                deviceInfo = source;
            }

            @Override
            public void setLanguage(String lang) {
                language = lang;
            }

            @Override
            public void sendRequest(SlideUtil.CheckLoginListener listener, boolean isTestEnv) {
                listener.showLoadingDialog();
                listener.dismissLoadingDialog();
                listener.onSuccess(UUID.randomUUID().toString(), businessSite);
            }
        };
    }
}
