package com.ctrip.minotro.aphone.ui.settings.DebugSetting;

import java.io.Serializable;

/**
 * A URL the web screen loaded, kept for the debug settings' URL list, with how it came about:
 * "first", "redirect", "finish" or "fail".
 */
public class DebugWebUrl implements Serializable {
    private static final long serialVersionUID = 7281650391274108825L;

    public String url;
    public String source;

    @Override
    public String toString() {
        return source + ": " + url;
    }
}
