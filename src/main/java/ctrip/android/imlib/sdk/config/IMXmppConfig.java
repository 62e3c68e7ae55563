/*
 * Supplies the XMPP host, domain and port for the environment type set in the SDK options. Host
 * names come from IMSDKConfig, so its setters can redirect them, while the domains are fixed
 * constants here; the port is always 8080.
 */
package ctrip.android.imlib.sdk.config;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.db.util.IMLogger;

public class IMXmppConfig {


    private static final int XMPP_PORT = 8080;

    private static final String ENV_FAT = "im.fat.example";
    private static final String ENV_UAT = "im.uat.example";
    private static final String ENV_PRD = "im.prd.example";
    private static final String ENV_BAOLEI = "bastion.im.example";

    private static IMLogger logger = IMLogger.getLogger(IMXmppConfig.class);

    public static String getXmppHost() {
        String host;
        // The production host is the fallback for PRD and for any type not listed.
        String def = IMSDKConfig.getEnvHostPrdForOpenim();
        IMSDKOptions sdkOptions = IMSDK.getSDKOptions();
        switch (sdkOptions.envType) {
            case FAT:
                host = IMSDKConfig.getEnvHostFatForOpenim();
                break;
            case UAT:
                host = IMSDKConfig.getEnvHostUatForOpenim();
                break;
            case PRD:
                host = def;
                break;
            case LPT: //测试环境
                // LPT connects to a fixed literal address and ignores the configurable host names.
                host = "10.8.153.86";
                break;
            default:
                host = def;
                break;
        }
        logger.d("xmpp host is : " + host);
        return host;
    }

    // xmpp domain
    public static String getXmppDomain() {
        // Starts at the production domain, so LPT, which sets nothing, ends up with it even though
        // its host differs.
        String domain = ENV_PRD;
        IMSDKOptions sdkOptions = IMSDK.getSDKOptions();
        switch (sdkOptions.envType) {
            case PRD:
                domain = ENV_PRD;
                break;

            case FAT:
                domain = ENV_FAT;
                break;

            case UAT:
                domain = ENV_UAT;
                break;
            case LPT: //测试环境, 保持默认值
                break;
            default:
                domain = ENV_PRD;
                break;
        }

        logger.d("xmpp domain is : " + domain);

        return domain;
    }

    public static int getXmppPort() {
        return XMPP_PORT;
    }

}
