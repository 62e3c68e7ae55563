package com.ctrip.minotro.common.model.event;

import com.android.common.app.rx.bus.event.EbkMessageEvent;

/**
 * Posted after an order was processed (accepted, refused, checked in, ...), so that screens showing
 * orders reload: the order list and the unread order counts.
 */
public class EbkOrderEvent extends EbkMessageEvent {
    private static final long serialVersionUID = 5170254933306014818L;

    public final boolean reloadOrderList;
    public final boolean reloadOrderUnReadInfo;

    public EbkOrderEvent(boolean reloadOrderList, boolean reloadOrderUnReadInfo) {
        super("EbkOrderEvent");
        this.reloadOrderList = reloadOrderList;
        this.reloadOrderUnReadInfo = reloadOrderUnReadInfo;
    }
}
