package com.ctrip.lib.speechrecognizer.logtrace;

/**
 * Where the recognizer's traces go: through the app's UBT agent (USEUBT_APP) or the recognizer's
 * own trace sender (USEUBT_SDK).
 */
public enum UBTModeType {
    USEUBT_APP,
    USEUBT_SDK
}
