/*
 * Holds process-wide on/off switches for log tags in a static map, loads the enabled tags from
 * SharedPreferences once through init and writes the enabled ones back on save.
 */
package com.ctrip.log.library;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class LogController {
    private static final String PREF_NAME = "log_cache_file";
    private static final LogController INSTANCE = new LogController();
    private final static HashMap<String, Boolean> logSwitches = new HashMap<>();
    private static boolean initialized;

    private LogController() {
    }

    public static LogController getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Only the first call loads; later calls are ignored, even with another context.
        if (initialized) {
            return;
        }
        initialized = true;


        Set<String> logCache = PreferenceHelper.getStringSet(context, PREF_NAME, PREF_NAME);
        for (String key : logCache) {
            logSwitches.put(key, true);
        }
    }

    /**
     * Returns the map's live key view, so later setEnabled or removeKey calls show through it.
     */
    public Set<String> getKeys() {
        return logSwitches.keySet();
    }

    public void setEnabled(String key, Boolean value) {
        logSwitches.put(key, value);

    }

    public void removeKey(String key) {
        logSwitches.remove(key);
    }

    /**
     * Unknown keys count as disabled.
     */
    public boolean isEnabled(String key) {
        Boolean aBoolean = logSwitches.get(key);
        return aBoolean == null ? false : aBoolean;
    }

    public void save(Context context) {
        if (initialized) {
            // Only tags that are on get stored, so a disabled tag is gone from getKeys after the
            // next init; save before init writes nothing.
            HashSet<String> writeCache = new HashSet<>();
            for (String key : logSwitches.keySet()) {
                Boolean aBoolean = logSwitches.get(key);
                if (aBoolean) {
                    writeCache.add(key);
                }
            }
            PreferenceHelper.putStringSet(context, PREF_NAME, PREF_NAME, writeCache);
        }
    }

}
