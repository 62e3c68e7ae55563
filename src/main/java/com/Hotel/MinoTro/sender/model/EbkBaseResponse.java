/*
 * Extends the base response with a second status block, resultStatus. A response counts as
 * successful only when both ResponseStatus and resultStatus say so. Error message and code come
 * from resultStatus first when it reports failure, falling back to the ResponseStatus values.
 * getResultStatus creates and stores an empty block on first use, so every accessor here works on
 * a non-null object.
 */
package com.Hotel.MinoTro.sender.model;

import com.google.gson.annotations.Expose;
import com.orhanobut.logger.Logger;

import common.android.sender.retrofit2.utils.RetUtils;

public class EbkBaseResponse extends CTEbkBaseResponse {
    private static final long serialVersionUID = -497821356699040603L;

    @Expose
    public ResultStatusType resultStatus;


    public ResultStatusType getResultStatus() {
        if (resultStatus == null) {
            // The block is stored lazily, so later reads see the same object and callers can fill
            // it in.
            resultStatus = new ResultStatusType();
        }
        return resultStatus;
    }

    public String getResultCode() {
        // Concatenating an empty string turns the code into text whatever its declared type.
        return getResultStatus().resultCode + "";
    }

    public String getResultMsg() {
        return getResultStatus().getResultMsg();
    }

    /**
     * ResultStatus与ResponseStatus是两组状态，优先取ResultStatus的信息
     *
     * @return
     */
    @Override
    public String getErrorMessage() {
        String error = null;
        //[1] 返回的message
        if (!isSuccessfulFromResultStatus() && getResultStatus() != null) {
            // A blank result message falls through to the ResponseStatus message instead of being
            // returned.
            error = getResultMsg();
            if (!RetUtils.isNullOrWhiteSpace(error)) {
                return error;
            }
        }
        //[2] 返回ResponseStatus中的信息
        return super.getErrorMessage();
    }

    @Override
    public String getErrorCode() {
        if (!isSuccessfulFromResultStatus() && getResultStatus() != null) {
            return getResultCode();
        }
        return super.getErrorCode();
    }

    @Override
    public boolean isSuccessful() {
        // Example: ack Success with a failing resultStatus gives false. The error getters then
        // report the resultStatus values.
        return isSuccessfulFromResponseStatus() && isSuccessfulFromResultStatus();
    }

    @Override
    public boolean isSuccessfulFromResponseStatus() {
        return super.isSuccessfulFromResponseStatus();
    }

    public boolean isSuccessfulFromResultStatus() {
        return getResultStatus().isSuccessful();
    }


    @Override
    public EbkBaseResponse clone() {
        EbkBaseResponse cloneObj = null;
        try {
            cloneObj = (EbkBaseResponse) super.clone();
            if (cloneObj != null) {
                if (this.responseStatus != null) {
                    cloneObj.responseStatus = this.responseStatus.clone();
                }
                if (this.resultStatus != null) {
                    // resultStatus is deep-copied too, so the copy can be modified without
                    // changing this response.
                    cloneObj.resultStatus = this.resultStatus.clone();
                }
            }
        } catch (Exception e) {
            Logger.d(e);
        }
        return cloneObj;
    }

}
