package com.ctrip.lib.speechrecognizer.logtrace;

/**
 * Where the recognizer's traces go: through the app's UBT agent (USEUBT_APP), the recognizer's own
 * trace sender (USEUBT_SDK), or nowhere (NOUSEUBT).
 */
public enum UBTModeType {
    USEUBT_APP,
    USEUBT_SDK,
    NOUSEUBT
}
