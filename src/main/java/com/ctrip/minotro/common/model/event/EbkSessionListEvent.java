/*
 * Wraps the outcome of an IM session list request as a bus message, holding either the response or
 * the request's exception. Both single-argument constructors delegate to the three-way
 * constructor, which sets the event key.
 */
package com.ctrip.minotro.common.model.event;

import com.android.common.app.rx.bus.event.EbkMessageEvent;

import common.android.sender.retrofit2.RetApiException;

import ctrip.android.ebooking.chat.sender.GetImSessionListResponseType;

public class EbkSessionListEvent extends EbkMessageEvent {
    private static final long serialVersionUID = -1949901560894194665L;
    /**
     * Filled when built from an exception, in which case sessionListRsp is null.
     */
    public final RetApiException retApiException;
    public final GetImSessionListResponseType sessionListRsp;

    public EbkSessionListEvent(GetImSessionListResponseType response) {
        this(response, null);
    }

    public EbkSessionListEvent(RetApiException retApiException) {
        this(null, retApiException);
    }

    public EbkSessionListEvent(GetImSessionListResponseType response, RetApiException retApiException) {
        // Keyed by the response type's simple name; each single-argument constructor leaves the
        // other field null.
        super(GetImSessionListResponseType.class.getSimpleName());
        this.sessionListRsp = response;
        this.retApiException = retApiException;
    }
}
