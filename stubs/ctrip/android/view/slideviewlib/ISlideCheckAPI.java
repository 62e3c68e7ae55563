// Stand-in for the slide-verification SDK's API (ctrip.android.view.slideviewlib.ISlideCheckAPI). The
// verification service is a sign-in host that can't be had here.
package ctrip.android.view.slideviewlib;

import ctrip.android.view.slideviewlib.util.SlideUtil;

public interface ISlideCheckAPI {
    void setDeviceInfo(CheckLoginConfig.IDeviceInfoConfigSource source);

    void setLanguage(String language);

    void sendRequest(SlideUtil.CheckLoginListener listener, boolean isTestEnv);
}
