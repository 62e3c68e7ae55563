package ctrip.android.imlib.sdk.config;

import ctrip.android.imlib.sdk.constant.EnvType;

/**
 * Settings for the chat SDK: which environment, logging, account type and service code, and the chat
 * server host of each environment.
 */
public class IMSDKOptions {
    public EnvType envType = EnvType.PRD;
    public boolean enableLog = false;
    public int accountType = IMSDKConfig.getAccountType();
    public int serviceCode = IMSDKConfig.getServiceCode();
    public String ENV_HOST_FAT_FOR_OPENIM = IMSDKConfig.getEnvHostFatForOpenim();
    public String ENV_HOST_UAT_FOR_OPENIM = IMSDKConfig.getEnvHostUatForOpenim();
    public String ENV_HOST_PRD_FOR_OPENIM = IMSDKConfig.getEnvHostPrdForOpenim();
}
