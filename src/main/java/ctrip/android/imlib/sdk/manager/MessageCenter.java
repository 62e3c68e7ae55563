package ctrip.android.imlib.sdk.manager;

import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.model.IMUnSupportMessage;

/**
 * Which messages users see (and are told about).
 */
public class MessageCenter {
    /** Visible: any content but system messages, except custom system messages marked to be shown, and unknown types. */
    public static boolean isVisibleMessage(IMMessageContent content) {
        if (content == null || content instanceof IMUnSupportMessage) {
            return false;
        }
        if (content instanceof IMCustomSysMessage) {
            return ((IMCustomSysMessage) content).isPresent();
        }
        return !(content instanceof IMSystemMessage);
    }
}
