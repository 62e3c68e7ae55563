// Stand-in for the maker's APM record base (com.ctrip.apm.lib.core.BaseInfo): the page and device info every
// record carries.
package com.ctrip.apm.lib.core;

import java.util.Map;

public class BaseInfo {
    public String pageName;
    public Map<String, Object> deviceInfo;

    @Override
    public String toString() {
        return "pageName=" + pageName + ", deviceInfo=" + deviceInfo;
    }
}
