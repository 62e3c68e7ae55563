package com.ctrip.minotro.common.model.event;

import com.android.common.app.rx.bus.event.EbkMessageEvent;

/**
 * Asks the home screen to reload its unread counts; reLoadOrderUnReadInfo asks for the order
 * counts (set when a push about an order arrives).
 */
public class EbkMainUnReadInfoEvent extends EbkMessageEvent {
    private static final long serialVersionUID = -8802651357032279906L;

    public boolean reLoadOrderUnReadInfo;

    public EbkMainUnReadInfoEvent() {
        super("EbkMainUnReadInfoEvent");
    }
}
