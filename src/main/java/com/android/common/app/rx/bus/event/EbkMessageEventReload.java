/*
 * Reload event tagged with a fixed prefix plus the canonical name of the given class, or of the
 * object's class.
 */
package com.android.common.app.rx.bus.event;

import java.io.Serializable;

public class EbkMessageEventReload  extends EbkMessageEvent implements Serializable{
    final private  static long serialVersionUID = 7745666855823380247L;

    private EbkMessageEventReload(String tag) {
        super(tag);
    }

    public EbkMessageEventReload(Class<?> mClass) {
        // A null input yields the bare prefix with no class name appended.
        this( mClass == null ? "EbkEventMessageReloadService" : "EbkEventMessageReloadService" + mClass.getCanonicalName());
    }

    public EbkMessageEventReload(Object object) {
        this(object == null ? "EbkEventMessageReloadService" : "EbkEventMessageReloadService" + object.getClass().getCanonicalName());
    }
}
