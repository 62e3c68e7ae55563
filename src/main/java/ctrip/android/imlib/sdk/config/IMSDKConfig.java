/*
 * Holds the SDK's process-wide settings as static fields: app ID, app version, service code,
 * account type and the host name for each environment, together with fixed version, platform and
 * HTTP identifiers. Loading the class reads the application context through BaseContextUtil, so
 * that context must be available before any member here is used. A setter changes the value for
 * every later caller; IMXmppConfig reads the host names and IMUrlConfig reads the service code.
 */
package ctrip.android.imlib.sdk.config;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import ctrip.android.imlib.sdk.utils.BaseContextUtil;

public class IMSDKConfig {
    private static String CTCHAT_APP_ID = "99999999";
    private static String CTCHAT_APP_VERSION = "1.0";
    /**
     * Evaluated once when the class loads; for a package named a.b it yields a.b.im.message.
     */
    public static final String ACTION_CHAT_MESSAGE = BaseContextUtil
            .getApplicationContext().getPackageName() + ".im.message";
    private static int SERVICE_CODE = 11679;
    /**
     * Left at the int default 0, so the type-0 check is true until setAccountType runs.
     */
    private static int ACCOUNT_TYPE;

    /**
     * Defaults that the setters below can replace; getXmppHost picks one of them according to the
     * environment type.
     */
    private static String ENV_HOST_FAT_FOR_OPENIM = "im.fat.example";
    private static String ENV_HOST_UAT_FOR_OPENIM = "im.uat.example";
    private static String ENV_HOST_PRD_FOR_OPENIM = "im.prd.example";

    static {
        final PackageManager pm = BaseContextUtil.getApplicationContext()
                .getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(BaseContextUtil
                    .getApplicationContext().getPackageName(), 0);
            // Runs after the field initializers above, so the installed versionName overwrites the
            // "1.0" default; if the package lookup fails, the default stays.
            CTCHAT_APP_VERSION = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 官方默认appID : 99999999
     */
    private static final String MAIN_APP_ID = "99999999";
    private static final String CTCHAT_APP_PLATFORM = "ANDROID";

    private static final String CTCHAT_XMPP_ORIGINAL_VERSION = "1.0.0";
    /**
     * The HTTP and XMPP protocol versions are fixed here and have no setters.
     */
    private static final String CTCHAT_HTTP_CURRENT_VERSION = "807.000";
    private static final String CTCHAT_XMPP_CURRENT_VERSION = "1.3.0";

    // SOURCEID
    private static final String CTCHAT_HTTP_SOURCEID = "8890";
    // SYSTEMCODE
    private static final String CTCHAT_HTTP_SYSTEMCODE = "32";

    public static String getChatAppID() {
        return CTCHAT_APP_ID;
    }

    /**
     * 设置appid
     */
    public static void setChatAppId(String appId) {
        CTCHAT_APP_ID = appId;
    }

    /**
     * 获取app versionname
     */
    public static String getChatAppVersion() {
        return CTCHAT_APP_VERSION;
    }

    public static boolean isMainApp() {
        // Case-insensitive comparison with the fixed main ID; it is true by default because both
        // start with the same value.
        return CTCHAT_APP_ID.equalsIgnoreCase(MAIN_APP_ID);
    }

    public static int getServiceCode() {
        return SERVICE_CODE;
    }

    public static void setServiceCode(int serviceCodeIn) {
        SERVICE_CODE = serviceCodeIn;
    }

    public static int getAccountType() {
        return ACCOUNT_TYPE;
    }

    public static void setAccountType(int accountType) {
        ACCOUNT_TYPE = accountType;
    }

    public static String getEnvHostFatForOpenim() {
        return ENV_HOST_FAT_FOR_OPENIM;
    }

    public static void setEnvHostFatForOpenim(String envHostFatForOpenim) {
        IMSDKConfig.ENV_HOST_FAT_FOR_OPENIM = envHostFatForOpenim;
    }

    public static String getEnvHostUatForOpenim() {
        return ENV_HOST_UAT_FOR_OPENIM;
    }

    public static void setEnvHostUatForOpenim(String envHostUatForOpenim) {
        IMSDKConfig.ENV_HOST_UAT_FOR_OPENIM = envHostUatForOpenim;
    }

    public static String getEnvHostPrdForOpenim() {
        return ENV_HOST_PRD_FOR_OPENIM;
    }

    public static void setEnvHostPrdForOpenim(String envHostPrdForOpenim) {
        IMSDKConfig.ENV_HOST_PRD_FOR_OPENIM = envHostPrdForOpenim;
    }

    /**
     * One of these three checks holds when the type is 0, 1 or 2, and any other value makes all
     * three false.
     */
    public static boolean isOpenIMAccount() {
        return ACCOUNT_TYPE == 2;
    }

    public static boolean isCtripCustomerAccount() {
        return ACCOUNT_TYPE == 0;
    }

    public static boolean isCtripBizAccount() {
        return ACCOUNT_TYPE == 1;
    }

    public static String currentHttpVersion() {
        return CTCHAT_HTTP_CURRENT_VERSION;
    }

    public static String currentSourceID() {
        return CTCHAT_HTTP_SOURCEID;
    }

    public static String currentSystemCode() {
        return CTCHAT_HTTP_SYSTEMCODE;
    }

    public static String currentXmppVersion() {
        return CTCHAT_XMPP_CURRENT_VERSION;
    }

    public static String getChatAppPlatform() {
        return CTCHAT_APP_PLATFORM;
    }

    public static String originalXmppVersion() {
        return CTCHAT_XMPP_ORIGINAL_VERSION;
    }
}
