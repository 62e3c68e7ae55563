/*
 * Serializable event carrying a single immutable tag string that subscribers can match on.
 */
package com.android.common.app.rx.bus.event;

import java.io.Serializable;

public class EbkMessageEvent implements Serializable {
    final private static long serialVersionUID = 8603121143566008447L;

    public final String tag;


    public EbkMessageEvent(String tag) {
        this.tag = tag;
    }

}
