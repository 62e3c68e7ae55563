package com.Hotel.MinoTro.sender;

import common.android.sender.retrofit2.callback.RetSenderCallback;
import common.android.sender.retrofit2.model.IRetResponse;

/**
 * Result callback of an EbkSender request. The target (usually the calling Activity) decides
 * isDestroy(): a finishing Activity gets no default error message. onFail returning false lets
 * the sender show its default message (customerFailedStr when set).
 *
 * @param <Rsp> response type
 */
public abstract class EbkSenderCallback<Rsp extends IRetResponse> extends RetSenderCallback<Rsp> {

    public EbkSenderCallback() {
        super();
    }

    public EbkSenderCallback(Object target) {
        super(target);
    }
}
