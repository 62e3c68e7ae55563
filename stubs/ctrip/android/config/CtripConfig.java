// Stand-in for the maker's app-wide constants (ctrip.android.config.CtripConfig): settable values the
// app reads; no value is invented here.
package ctrip.android.config;

public class CtripConfig {
    public enum EnvType { FAT, UAT, PRO }

    public static int SID_SELF = 0;
    public static String TELEPHONE_SELF = "";
    public static int APP_GRAY_RELEASE_NUM = 0;
    public static boolean IS_ACTIONLOG_SHOW = false;
    public static String SOURCEID = "";
    public static int SOURCEID_INT = 0;
}
