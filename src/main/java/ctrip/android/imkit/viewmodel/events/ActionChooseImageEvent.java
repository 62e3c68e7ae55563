/*
 * Immutable event carrying the chosen pictures as a raw, untyped list; receivers cast the elements
 * themselves.
 */
package ctrip.android.imkit.viewmodel.events;

import java.util.ArrayList;

/**
 * Pictures were chosen to send.
 */
public class ActionChooseImageEvent {
    public final ArrayList images;

    public ActionChooseImageEvent(ArrayList images) {
        this.images = images;
    }
}
