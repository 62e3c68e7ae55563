/*
 * Maps VoIP call status codes to the text shown to the caller and to the receiver, plus whether
 * redial is offered and whether the call duration is appended. Each constant carries its own code
 * string. getTypeFromCode parses a code back to its constant. getCustomType does the same, but
 * only for the three constants that carry receiver custom text. Codes that cannot be parsed fall
 * back to 201, which gives UNKNOWN.
 */
package ctrip.android.imkit.implus;

import android.text.TextUtils;

/**
 *  VoIP消息类型
 *
 */
public enum VoIPMessageType {

    /**
     * Constructor arguments in order are caller text, receiver text, canRedial, showDuration,
     * status code, caller custom text and receiver custom text; an empty custom text means none is
     * set for that side.
     */
    CANCEL("已取消", "对方已取消", true, false, "101", "", ""),
    INTERRUPT("通话中断", "通话中断", true, true, "102", "", ""),
    FINISH("通话时长", "通话时长", true, true, "103", "", ""),
    RECEIVER_LOGOUT("已取消", "对方已取消", true, false, "104", "", "对方曾尝试与你语音通话，但没有成功接通"),
    RECEIVER_BUSY("对方忙线中", "对方已取消", true, false, "105", "", ""),
    RECEIVER_REJECT("对方已拒绝", "已拒绝", true, false, "106", "", ""),
    RECEIVER_NO_ECHO("对方未接听", "对方已取消", true, false, "107", "", "对方曾尝试与你语音通话，但没有成功接通"),
    INTERRUPT_BY_OTHER_APP("通话中断", "通话中断", true, true, "108", "通话被其他应用中断", "对方通话被其他应用中断"),
    /**
     * Fallback for any unmatched code; its empty texts and false flags mean there is nothing to
     * show and no redial.
     */
    UNKNOWN("", "", false, false, "201", "", "");

    VoIPMessageType(String caller, String receiver, boolean canRedial, boolean showDuration, String statusCode, String callerCustomText, String receiverCustomText) {
        this.callerText = caller;
        this.receiverText = receiver;
        this.canRedial = canRedial;
        this.showDuration = showDuration;
        this.statusCode = statusCode;
        this.callerCustomText = callerCustomText;
        this.receiverCustomText = receiverCustomText;
    }

    String callerText;
    String receiverText;
    boolean canRedial;
    boolean showDuration;
    String statusCode;

    String callerCustomText;
    String receiverCustomText;

    /**
     * Picks the side's base text, then appends a space and the duration only when showDuration is
     * set (INTERRUPT, FINISH, INTERRUPT_BY_OTHER_APP) and the duration is non-empty; e.g. FINISH
     * for the caller with "05:12" gives callerText + " 05:12", while a null duration leaves the
     * text unchanged.
     */
    public String getText(boolean isCaller, String duration) {
        String text = isCaller ? callerText : receiverText;
        if (showDuration && !TextUtils.isEmpty(duration)) {
            text += (" " + duration);
        }
        return text;
    }

    public String getCustomText(boolean isCaller) {
        return isCaller ? callerCustomText : receiverCustomText;
    }

    public boolean canRedial() {
        return canRedial;
    }

    public String getStatusCode() {
        return statusCode;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null or non-numeric input; that case
     * becomes 201, so the result is always a non-null constant.
     */
    public static VoIPMessageType getTypeFromCode(String statusCode) {
        int code;
        try {
            code = Integer.parseInt(statusCode);
        } catch (NumberFormatException e) {
            code = 201;
            e.printStackTrace();
        }
        switch (code) {
            case 101:
                return CANCEL;
            case 102:
                return INTERRUPT;
            case 103:
                return FINISH;
            case 104:
                return RECEIVER_LOGOUT;
            case 105:
                return RECEIVER_BUSY;
            case 106:
                return RECEIVER_REJECT;
            case 107:
                return RECEIVER_NO_ECHO;
            case 108:
                return INTERRUPT_BY_OTHER_APP;
            // 201 and every unlisted code, e.g. "999", resolve to UNKNOWN.
            case 201:
            default:
                return UNKNOWN;

        }
    }

    /**
     * Only 104, 107 and 108 resolve here; any other code, such as 101, returns UNKNOWN even though
     * a matching constant exists.
     */
    public static VoIPMessageType getCustomType(String statusCode) {
        int code;
        try {
            code = Integer.parseInt(statusCode);
        } catch (NumberFormatException e) {
            code = 201;
            e.printStackTrace();
        }
        switch (code) {
            case 104:
                return RECEIVER_LOGOUT;
            case 107:
                return RECEIVER_NO_ECHO;
            case 108:
                return INTERRUPT_BY_OTHER_APP;
            case 201:
            default:
                return UNKNOWN;
        }
    }
}
