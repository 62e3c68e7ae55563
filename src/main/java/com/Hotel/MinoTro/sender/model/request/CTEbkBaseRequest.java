package com.Hotel.MinoTro.sender.model.request;

import java.io.Serializable;

/**
 * Base of every request body sent to the API server. It carries the request's meta params
 * (set by EbkSenderHandler.redirectSendRequest), which are not serialized into the body.
 */
public class CTEbkBaseRequest implements Serializable, Cloneable {
    private static final long serialVersionUID = 6412893107711372458L;

    /** Meta params of the send; transient, so never part of the JSON body. */
    public transient EbkRetMetaParams sendMetaParams;

    public EbkRetMetaParams getSendMetaParams() {
        return sendMetaParams;
    }

    @Override
    public CTEbkBaseRequest clone() {
        try {
            CTEbkBaseRequest cloneObj = (CTEbkBaseRequest) super.clone();
            if (sendMetaParams != null) {
                cloneObj.sendMetaParams = sendMetaParams.clone();
            }
            return cloneObj;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
