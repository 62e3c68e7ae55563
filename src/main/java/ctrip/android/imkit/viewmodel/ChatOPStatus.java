/*
 * Lists the operator presence states shown in the chat list, each with a display label and an
 * icon. getOPStatusByCode turns a server status string into a state. FREE reuses ONLINE's label
 * and icon, and STEPOUT reuses LEAVE's, so those pairs look the same on screen.
 */
package ctrip.android.imkit.viewmodel;

import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.Utils;

public enum ChatOPStatus {
    ONLINE(R.string.imkit_op_status_online, R.drawable.imkit_chat_list_op_status_online)
    , BUSY(R.string.imkit_op_status_busy, R.drawable.imkit_chat_list_op_status_busy)
    , FREE(R.string.imkit_op_status_online, R.drawable.imkit_chat_list_op_status_online)
    , LEAVE(R.string.imkit_op_status_leave, R.drawable.imkit_chat_list_op_status_leave)
    , STEPOUT(R.string.imkit_op_status_leave, R.drawable.imkit_chat_list_op_status_leave)
    , OFFLINE(R.string.imkit_op_status_offline, R.drawable.imkit_chat_list_op_status_offline)
    ;

    private String status;
    @DrawableRes
    private int resID;

    /**
     * The label text is looked up from its resource once, when the constant is built, and then
     * stored.
     */
    ChatOPStatus(@StringRes int statusRes, @DrawableRes int resID) {
        this.status = Utils.getStringRes(null, statusRes);
        this.resID = resID;
    }

    public String getStatus() {
        return status;
    }

    public int getResID() {
        return resID;
    }

    /**
     * Comparison ignores case, so "busy" and "BUSY" both give BUSY. Null, empty and any unlisted
     * value give ONLINE, so the result is never null. The string "ONLINE" has no branch of its own
     * and reaches ONLINE only through the fallback.
     */
    public static ChatOPStatus getOPStatusByCode(String status) {
        if (TextUtils.isEmpty(status))
            return ONLINE;
        else if (status.equalsIgnoreCase("BUSY"))
            return BUSY;
        else if (status.equalsIgnoreCase("FREE"))
            return FREE;
        else if (status.equalsIgnoreCase("LEAVE"))
            return LEAVE;
        else if (status.equalsIgnoreCase("STEPOUT"))
            return STEPOUT;
        else if (status.equalsIgnoreCase("OFFLINE"))
            return OFFLINE;
        else
            return ONLINE;
    }
}
