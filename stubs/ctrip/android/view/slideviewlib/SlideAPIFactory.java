// Stand-in for the slide-verification SDK's factory (ctrip.android.view.slideviewlib.SlideAPIFactory). The
// verification service is a sign-in host that can't be had here: the plain stand-in shows the slider dialog
// (LoginVerifySlideDialog) and reports its result through SlideUtil, a fresh one-time token once it is slid.
package ctrip.android.view.slideviewlib;

import android.app.Activity;
import android.content.Context;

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
                SlideUtil.setIsTestEnv(isTestEnv);
                SlideUtil.setCheckLoginListener(listener);
                SlideUtil.onEnter();
                SlideUtil.showSliderDialog((Activity) context);
            }
        };
    }
}
