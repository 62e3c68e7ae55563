package com.ctrip.apm.lib.deviceinfo;

import java.util.Map;

/**
 * Supplies the host app's own fields for the device info of APM reports.
 */
public interface OnGetExternalDeviceInfoCallback {
    /** common fields (build, page, user, device, client code, locale); may be null */
    ExternalBaseInfo getExternalBaseInfo();

    /** further fields, reported under "extras"; may be null */
    Map<String, Object> getExtras();
}
