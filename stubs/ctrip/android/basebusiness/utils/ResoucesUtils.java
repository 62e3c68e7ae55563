// Stand-in for the maker's resource helper (ctrip.android.basebusiness.utils.ResoucesUtils).
package ctrip.android.basebusiness.utils;

import ctrip.foundation.util.DeviceUtil;

public class ResoucesUtils {
    public static int getPixelFromDip(float dip) {
        return DeviceUtil.getPixelFromDip(dip);
    }
}
