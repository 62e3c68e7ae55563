/*
 * Event carrying one boolean, set at construction, for whether the red point shows.
 */
package com.ctrip.minotro.aphone.ui.home.event;

public class EbkSetShowMineRedPointEvent {
    public boolean showMineRedPoint;
    public EbkSetShowMineRedPointEvent(boolean showMineRedPoint){
        this.showMineRedPoint = showMineRedPoint;
    }
}
