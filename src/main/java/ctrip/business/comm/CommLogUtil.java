package ctrip.business.comm;

import ctrip.android.basebusiness.env.Env;
import ctrip.foundation.util.LogUtil;

/**
 * Logging of the SOTP layer. Lines are written only outside the production environment.
 */
public class CommLogUtil {

    public static boolean isProductEnv() {
        return Env.isProductEnv();
    }

    public static void e(String tag, String msg) {
        if (!isProductEnv()) {
            LogUtil.e(tag, msg);
        }
    }
}
