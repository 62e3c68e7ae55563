/*
 * Configures and starts the push SDK for a given client id, using the app context. Debug mode and
 * the FAT push environment are set when Env reports FAT, otherwise production, and Meizu support
 * is off. init receives the config before startPush is called.
 */
package com.ctrip.minotro.aphone.push;

import com.ctrip.minotro.aphone.manager.EbkAppGlobal;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pushsdk.PushSDK;
import ctrip.android.pushsdk.PushSDKConfig;

public class EbkPushServerInit {

    public static void startPushService(String clientId) {

        PushSDKConfig pushSDKConfig = PushSDKConfig.builder()
                .setAppId("YOUR_PUSH_APP_ID")
                .setClientId(clientId)
                .setContext(EbkAppGlobal.getApplicationContext())
                .setDebugable(Env.isFAT())
                .setPushEnv(
                        Env.isFAT() ? PushSDKConfig.PushEnv.FAT : PushSDKConfig.PushEnv.PRO
                )
                .setMEIZUEnable(false)
                .build();

        PushSDK.getInstance().init(pushSDKConfig);
        PushSDK.getInstance().startPush();
    }

}
