/*
 * Wraps the IMSDK login service and SDK options behind static helpers. Each getter looks up
 * IMLoginService afresh. updateLoginUserInfo reads the current login info and hands it straight
 * back to IMLoginManager. ChatUserInfo turns an IMUserInfo into the display name and avatar the
 * chat UI uses.
 */
package ctrip.android.imkit.dependent;

import android.app.Activity;

import ctrip.android.imkit.utils.Utils;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.config.IMSDKOptions;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.model.IMUserInfo;

/**
 * <p>
 * 用户信息相关变量
 *
 */
public class ChatUserManager {

    public static void updateLoginUserInfo() {
        IMLoginManager.instance().updateLoginInfo(getLoginUserInfo());
    }

    public static void jumpToLogin(Activity context) {
    }

    public static String getLoginUid() {
        IMLoginService loginService = IMSDK.getService(IMLoginService.class);
        return loginService.currentAccount();
    }

    public static String getLoginNick() {
        IMLoginService loginService = IMSDK.getService(IMLoginService.class);
        IMLoginInfo loginInfo = loginService.currentLoginInfo();
        // Returns an empty string rather than null when no login info is present.
        return loginInfo != null ? loginInfo.getNickName() : "";
    }

    public static IMLoginInfo getLoginUserInfo() {
        IMLoginService loginService = IMSDK.getService(IMLoginService.class);
        return loginService.currentLoginInfo();
    }


    public static boolean isLogin() {
        IMLoginService loginService = IMSDK.getService(IMLoginService.class);
        return loginService.isLogined();
    }

    public static void setupEnvironment(EnvType envType) {
        IMSDKOptions options = IMSDK.getSDKOptions();
        options.envType = envType;
        // Logging is switched on for every environment except PRD.
        options.enableLog = (envType != EnvType.PRD);
        IMSDK.setSDKOptions(options);
    }

    public static class ChatUserInfo {
        public String userName;
        public String avatar;
        public String nickName;
        public boolean isLeader;

        public ChatUserInfo(String userName, String avatar) {
            this.userName = userName;
            this.avatar = avatar;
        }

        public static ChatUserInfo parse(String uid, final IMUserInfo userInfo) {
            if (userInfo == null) {
                // With no user info, the name comes from the uid alone with an empty nick, and the
                // avatar is empty. nickName and isLeader stay at their defaults, null and false.
                return new ChatUserInfo(Utils.getUserName(uid, ""), "");
            }
            return new ChatUserInfo(
                    Utils.getUserName(userInfo.getUserID(), userInfo.getNick()),
                    userInfo.getPortraitUrl()
            );
        }
    }
}
