/*
 * Signals that more articles are wanted; it carries no data beyond its class-name tag.
 */
package com.ctrip.minotro.common.model.event;

import com.android.common.app.rx.bus.event.EbkMessageEvent;

public class EbkMoreArticleEvent extends EbkMessageEvent {
    public EbkMoreArticleEvent() {
        super(EbkMoreArticleEvent.class.getSimpleName());
    }
}
