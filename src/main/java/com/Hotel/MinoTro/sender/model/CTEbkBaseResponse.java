/*
 * Base response for services that report their outcome in a ResponseStatus block. Success, error
 * text and error code are all derived from that block, and a missing block is treated as failure
 * rather than causing a null dereference. getErrorMessage calls isSuccessful virtually, so a
 * subclass's definition of success decides whether a message is returned.
 */
package com.Hotel.MinoTro.sender.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orhanobut.logger.Logger;

import common.android.sender.retrofit2.model.RetResponse;
import common.android.sender.retrofit2.utils.RetUtils;

/**
 * 返回信息描述。
 */
public class CTEbkBaseResponse extends RetResponse {
    private static final long serialVersionUID = 2436310322186526737L;

    @Expose
    @SerializedName(value = "ResponseStatus")
    public BaijiCommonTypes.ResponseStatusType responseStatus;

    /**
     * Gets the response status.
     * 从ResponseStatus中获取ack以判断当前提交是否成功，
     * ack="Success"，则为成功，否则为失败。
     * 无ResponseStatus时返回ack为"Failure"的对象。
     *
     * @return the response status
     */
    public BaijiCommonTypes.ResponseStatusType getResponseStatus() {
        // When the server sent no ResponseStatus, a fresh object with ack Failure is built on each
        // call and not stored. isSuccessful therefore reports false instead of throwing.
        if (responseStatus == null) {
            BaijiCommonTypes.ResponseStatusType obj = new BaijiCommonTypes.ResponseStatusType();
            obj.ack = BaijiCommonTypes.ACK_Failure;
            return obj;
        }
        return responseStatus;
    }

    @Override
    public String getErrorMessage() {
        String error = "";
        // A message is produced only for a failed response. The entry comes from getErrorEntity,
        // so it is the first one with a non-blank message.
        if (responseStatus != null
                && responseStatus.errors != null
                && !isSuccessful()) {
            EbkErrorEntity errorEntity = responseStatus.getErrorEntity();
            if (errorEntity != null && !RetUtils.isNullOrWhiteSpace(errorEntity.getMessage())) {
                error = errorEntity.getMessage();
            }
        }
        return RetUtils.changeNull(error);
    }

    @Override
    public String getErrorCode() {
        if (responseStatus != null
                && responseStatus.errors != null
                && !responseStatus.errors.isEmpty()
                && responseStatus.errors.get(0) != null) {
            // The code always comes from the first entry, which may differ from the entry
            // getErrorMessage picked. Example: errors [{code A, blank message}, {code B, message
            // "x"}] give code A with message x.
            return RetUtils.changeNull(responseStatus.errors.get(0).errorCode);
        }
        return "";
    }

    @Override
    public boolean isSuccessful() {
        return isSuccessfulFromResponseStatus();
    }

    /**
     * Checks if is successful.
     * 从ResponseStatus中获取ack以判断当前提交是否成功，
     * ack="Success"，则为成功，否则为失败。
     *
     * @return true, if is successful
     */
    public boolean isSuccessfulFromResponseStatus() {
        return getResponseStatus().isSuccessful();
    }

    @Override
    public CTEbkBaseResponse clone() {
        CTEbkBaseResponse cloneObj = null;
        try {
            cloneObj = (CTEbkBaseResponse) super.clone();
            if (cloneObj != null) {
                if (this.responseStatus != null) {
                    // Deep-copies the status so the copy's error and extension lists are
                    // independent of this response.
                    cloneObj.responseStatus = this.responseStatus.clone();
                }
            }
        } catch (Exception e) {
            Logger.d(e);
        }
        return cloneObj;
    }
}
