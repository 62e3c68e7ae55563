package ctrip.android.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The panel where the user sets the nick shown in chats.
 */
public class ChatNickSettingLayout extends LinearLayout {

    /** The server's answer to a nick submitted: accepted or not, and why. */
    public static class SubmitResult {
        public boolean success;
        public String message;
    }

    public ChatNickSettingLayout(Context context) {
        super(context);
    }

    public ChatNickSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
