/*
 * Carries the outcome of a hotel staff status request, holding either the response or the API
 * exception; each one-argument constructor leaves the other field null.
 */
package com.ctrip.minotro.common.model.event;

import com.android.common.app.rx.bus.event.EbkMessageEvent;

import common.android.sender.retrofit2.RetApiException;

import ctrip.android.ebooking.chat.sender.GetHotelStaffStatusInfoResponseType;

public class EbkHotelStaffInfoEvent extends EbkMessageEvent {
    private static final long serialVersionUID = 6746724599125907510L;
    public final RetApiException retApiException;
    public final GetHotelStaffStatusInfoResponseType hotelStaffInfo;

    public EbkHotelStaffInfoEvent(GetHotelStaffStatusInfoResponseType response) {
        this(response, null);
    }

    public EbkHotelStaffInfoEvent(RetApiException retApiException) {
        this(null, retApiException);
    }

    /**
     * Both constructors delegate here, and the event is tagged with the response class's simple
     * name whether it carries a result or a failure.
     */
    public EbkHotelStaffInfoEvent(GetHotelStaffStatusInfoResponseType response, RetApiException retApiException) {
        super(GetHotelStaffStatusInfoResponseType.class.getSimpleName());
        this.hotelStaffInfo = response;
        this.retApiException = retApiException;
    }
}
