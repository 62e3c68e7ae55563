package ctrip.android.imlib.sdk.db.util;

import android.util.Log;

/**
 * Logger of the chat database stores, one per class.
 */
public class CTChatLogger {
    private final String tag;

    private CTChatLogger(String tag) {
        this.tag = tag;
    }

    public static CTChatLogger getLogger(Class<?> clazz) {
        return new CTChatLogger(clazz.getSimpleName());
    }

    public void d(String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
