package com.ctrip.apm.uiwatch;

import java.util.Map;

/**
 * An activity that adds its own fields to its display-time report.
 */
public interface CTUIWatchInfoProvider {
    Map<String, String> getExtraInfo();
}
