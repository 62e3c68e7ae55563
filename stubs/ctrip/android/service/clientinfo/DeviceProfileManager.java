// Stand-in for the maker's device-profile upload (ctrip.android.service.clientinfo.DeviceProfileManager): there is no profile
// service to upload to, so the upload reports failure.
package ctrip.android.service.clientinfo;

import android.content.Context;

import java.util.Map;

public class DeviceProfileManager {
    public interface OnSendDeviceInfoResult {
        void onFailed();

        void onSuccess();
    }

    public static void uploadDeviceProfile(Context context, String appId, Map<String, String> extra, OnSendDeviceInfoResult callback) {
        if (callback != null) callback.onFailed();
    }
}
