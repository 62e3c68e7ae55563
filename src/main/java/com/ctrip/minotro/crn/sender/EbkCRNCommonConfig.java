/*
 * Holds app-wide identity values (app id, version, system code, language, source id) taken from a
 * BusinessConfigProvider, plus thin wrappers over Env for environment checks. When the class
 * loads, the static initializer fills the public fields from the built-in provider.
 * setBusinessConfigProvider replaces the provider and refreshes some of those fields. A
 * shake-device flag is kept behind synchronized accessors.
 */
package com.ctrip.minotro.crn.sender;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.config.BusinessConfigProvider;
import ctrip.android.config.CtripConfig;

public class EbkCRNCommonConfig {

    /**
     * This built-in provider is used until setBusinessConfigProvider is called. It is declared
     * before the fields below, so it already exists when SID_SELF and the static block read it
     * during class initialization.
     */
    static BusinessConfigProvider businessConfigProvider = new BusinessConfigProvider() {

        @Override
        public String getDefaultSourceId() {
            return "8892";
        }

        @Override
        public String getAppId() {
            return "YOUR_APP_ID";
        }
        @Override
        public String getSystemCode() {
            return "32";
        }
        @Override
        public String getVersion() {
            return "1.0.1";
        }
        @Override
        public String getInnerVersion() {
            return "829.000";
        }
        @Override
        public String getLanguage() {
            return "01";
        }

        @Override
        public String getUbtAppID() {
            return "YOUR_UBT_APP_ID";
        }

    };

    public static String APP_ID;
    public static String VERSION_NAME;
    public static String INNER_VERSION;
    public static String SYSTEMCODE;
    public static String LANGUAGE;
    public static String UBT_APP_ID;
    public static String TELEPHONE_SELF = "4001234567";
    public static String DEFAULT_CLIENT_ID = "00000000000000000000";
    /**
     * Parsed once at class initialization from the built-in provider. getDefaultSourceId must
     * return an integer string here, or Integer.parseInt throws and the class fails to initialize.
     */
    public static final int SID_SELF = Integer.parseInt(businessConfigProvider.getDefaultSourceId());
    public static final int SID_JINLI = 8081;
    public static String SOURCEID;
    public static int SOURCEID_INT;
    public static int APP_GRAY_RELEASE_NUM = 1167;
    private static boolean shakeDevice = false;

    static {
        APP_ID = businessConfigProvider.getAppId();
        VERSION_NAME = businessConfigProvider.getVersion();
        INNER_VERSION = businessConfigProvider.getInnerVersion();
        SYSTEMCODE = businessConfigProvider.getSystemCode();
        LANGUAGE = businessConfigProvider.getLanguage();
        UBT_APP_ID = businessConfigProvider.getUbtAppID();
        SOURCEID = businessConfigProvider.getDefaultSourceId();
        // The source-id fields are set only here, so a later provider swap does not change them.
        SOURCEID_INT = SID_SELF;
    }

    public static boolean isProductEnv(){
        return Env.isProductEnv();
    }

    public static boolean isTestEnv(){
        return Env.isTestEnv();
    }

    public static boolean isSpecialProduct(){
        return Env.isBaolei();
    }

    /**
     * Replaces the provider and refreshes six identity fields. SOURCEID, SOURCEID_INT and SID_SELF
     * keep the values read from the built-in provider.
     */
    public static void setBusinessConfigProvider(BusinessConfigProvider bp) {
        businessConfigProvider = bp;

        APP_ID = bp.getAppId();
        VERSION_NAME = bp.getVersion();
        INNER_VERSION = bp.getInnerVersion();
        SYSTEMCODE = bp.getSystemCode();
        LANGUAGE = bp.getLanguage();
        UBT_APP_ID = bp.getUbtAppID();
    }

    /**
     * Checks product first, then UAT, then FAT. When none of them matches, the result stays PRO.
     */
    public static CtripConfig.EnvType getEnv() {
        CtripConfig.EnvType fwEnv = CtripConfig.EnvType.PRO;
        if(Env.isProductEnv()){
            fwEnv = CtripConfig.EnvType.PRO;
        }else if(Env.isUAT()){
            fwEnv = CtripConfig.EnvType.UAT;
        }else if(Env.isFAT()){
            fwEnv = CtripConfig.EnvType.FAT;
        }
        return fwEnv;
    }

    /**
     * This nested EnvType is separate from CtripConfig.EnvType, which is what getEnv returns.
     */
    public enum EnvType {
        UAT,
        FAT,
        LPT,
        PRO
    }

    private static boolean isTest() {
        boolean isTest = false;
        if (Env.isTestEnv()) {
            isTest = true;
        }
        return isTest;
    }

    /**
     * Evaluated once at class initialization, so it keeps that result, while isTestEnv asks Env
     * again on each call.
     */
    public static final boolean IS_TEST = isTest();

    /**
     * Both accessors lock on the class, so a read never overlaps a write of the flag.
     */
    public synchronized static boolean getShakeDevice() {
        return shakeDevice;
    }

    public synchronized static void setShakeDevice(boolean shakeDevice) {
        EbkCRNCommonConfig.shakeDevice = shakeDevice;
    }
}
