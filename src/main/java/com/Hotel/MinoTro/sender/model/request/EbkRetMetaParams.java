package com.Hotel.MinoTro.sender.model.request;

import java.io.Serializable;

/**
 * Data about a request that is not sent with it: the send method code that names the request in
 * the send cache, in timing monitors and in error messages.
 */
public class EbkRetMetaParams implements Serializable, Cloneable {
    private static final long serialVersionUID = -2254936102731385021L;

    public String sendMethodCode;

    public EbkRetMetaParams() {
    }

    public EbkRetMetaParams(String sendMethodCode) {
        this.sendMethodCode = sendMethodCode;
    }

    public String getSendMethodCode() {
        return sendMethodCode;
    }

    /** Sets the code and returns this object, for chaining. */
    public EbkRetMetaParams setSendMethodCode(String sendMethodCode) {
        this.sendMethodCode = sendMethodCode;
        return this;
    }

    @Override
    public EbkRetMetaParams clone() {
        try {
            return (EbkRetMetaParams) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
