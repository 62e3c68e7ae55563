/*
 * Configures the app's networking in one call: init3 builds the SOTP and HTTP options and passes
 * both to NetworkConfigManager. The HTTP options turn on automatic cookies, enable debug mode in
 * test environments and add a set of custom headers. Outside release packages, they also set a url
 * policy that can redirect requests. The SOTP option supplies how the client id is saved and
 * generated.
 */
package com.ctrip.minotro.common;

import android.text.TextUtils;

import com.Hotel.MinoTro.sender.EbkSenderHandler;
import com.android.common.app.FEbkBaseApplicationImpl;
import com.android.common.utils.NetWorkUtils;
import com.ctrip.minotro.common.storage.Storage;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.http.HttpConfig;
import ctrip.android.httpv2.params.DefaultCTHTTPUrlPolicy;
import ctrip.android.network.NetworkConfigManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.business.comm.CommConfig;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

public class NetworkInit {

    public static void init3() {
        NetworkConfigManager.getInstance().init(buildSOTPConfigOption(), buildHttpConfigOptions());
    }

    /**
     * Header values are read once, when this method runs, so a token, huid or hotel id that
     * changes afterwards is not reflected in this map.
     */
    private static HttpConfig.HttpConfigOptions buildHttpConfigOptions() {
        HttpConfig.HttpConfigOptions httpConfigOptions = new HttpConfig.HttpConfigOptions().setAutoSetCookie(true).setDebugMode(Env.isTestEnv());
        Map<String, String> customHeaders = new HashMap<>();
        customHeaders.put("token", EbkSenderHandler.getSToken());
        customHeaders.put("huid", Storage.getHuid());
        customHeaders.put("cid", ClientID.getClientID());
        customHeaders.put("lang", EbkSenderHandler.getLanguageType().toString());
        // Concatenating with an empty string turns the hotel id into text for the header map.
        customHeaders.put("masterhotelid", Storage.getMasterHotelId() + "");
        // appversion, appVersionBuild, deviceType and sourcetype are fixed strings, not read from
        // the build.
        customHeaders.put("appversion", "1.0.1");
        customHeaders.put("appVersionBuild", "2");
        customHeaders.put("deviceType", "A");
        customHeaders.put("mac", NetWorkUtils.getMacAddress(FEbkBaseApplicationImpl.mContext, "mac-adds"));
        customHeaders.put("clientIP", NetWorkUtils.getIPAddress(true));
        customHeaders.put("sourcetype", "2");
        httpConfigOptions.setCustomerHeader(customHeaders);

        // Non-release packages may override the SOA base url for testing
        if (!ctrip.android.basebusiness.env.Package.isMCDReleasePackage()) {
            httpConfigOptions.setUrlPolicy(new DefaultCTHTTPUrlPolicy() {
                @Override
                public String getBaseUrl(boolean isOfflineCache) {
                    // The preference is read on every call, so setting or clearing it takes effect
                    // without re-initialising. An empty or unset value, for example the default
                    // "", falls back to the standard base url.
                    final String testSoaBaseUrl = SharedPreferenceUtil.getString("test_soa_base_url", "");
                    if (TextUtils.isEmpty(testSoaBaseUrl)) {
                        return super.getBaseUrl(isOfflineCache);
                    }
                    return testSoaBaseUrl;
                }
            });
        }
        return httpConfigOptions;
    }

    public static NetworkConfigManager.SOTPConfigOption buildSOTPConfigOption() {
        NetworkConfigManager.SOTPConfigOption option = new NetworkConfigManager.SOTPConfigOption();
        // Client ids reported back are saved through ClientID. A locally generated id is the
        // Android ID, and the current id is never reported as new.
        option.setClientIDProvider(new CommConfig.SOTPClientIDProvider() {
            @Override
            public void saveClientID(String clientID) {
                ClientID.saveClientID(clientID);
            }

            @Override
            public String getClientIDCreateByClient() {
                return DeviceUtil.getAndroidID();
            }

            @Override
            public boolean isCurrentNewClientID() {
                return false;
            }
        });
        return option;
    }
}
