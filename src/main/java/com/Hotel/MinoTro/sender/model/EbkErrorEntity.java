/*
 * One error entry from a response status, holding a code and a message read from the ErrorCode and
 * Message keys. ResponseStatusType chooses among these entries by message and clones them one by
 * one.
 */
package com.Hotel.MinoTro.sender.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orhanobut.logger.Logger;

import common.android.sender.retrofit2.utils.RetUtils;

import java.io.Serializable;

/**
 * @describer: 错误描述
 */
public class EbkErrorEntity implements Serializable, Cloneable {
    private static final long serialVersionUID = 8407157496397938161L;

    /**
     * 错误码
     */
    @Expose
    @SerializedName(value = "ErrorCode")
    public String errorCode;

    /**
     * 说明描述
     */

    @Expose
    @SerializedName(value = "Message")
    public String message;

    public String getMessage() {
        // CTEbkBaseResponse reads the message through this method rather than through the raw
        // field, which may be null.
        return RetUtils.changeNull(message);
    }

    @Override
    public EbkErrorEntity clone() {
        try {
            // Both fields are immutable strings, so the shallow copy is independent of the source.
            // Null is returned only if cloning throws.
            return (EbkErrorEntity) super.clone();
        } catch (Exception e) {
            Logger.d(e);
        }
        return null;
    }
}
