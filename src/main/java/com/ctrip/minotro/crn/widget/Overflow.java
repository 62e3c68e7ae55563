package com.ctrip.minotro.crn.widget;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * The "overflow" style of CRN views on Android: a view whose children may be drawn outside its
 * bounds ("visible") or are clipped to them ("hidden", the default).
 */
public final class Overflow {

    public static final String VISIBLE = "visible";
    public static final String HIDDEN = "hidden";

    private Overflow() {
    }

    /** Applies an overflow value to a view group. */
    public static void apply(ViewGroup view, String overflow) {
        boolean clip = !VISIBLE.equals(overflow);
        view.setClipChildren(clip);
        view.setClipToPadding(clip);
        if (view.getParent() instanceof ViewGroup && !clip) {
            ((ViewGroup) view.getParent()).setClipChildren(false);
        }
    }

    /** View manager of the "RNViewOverflow" view: a container with the overflow property. */
    public static class RNViewOverflowManager extends ViewGroupManager<FrameLayout> {

        public static final String REACT_CLASS = "RNViewOverflow";

        @Override
        public String getName() {
            return REACT_CLASS;
        }

        @Override
        protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
            FrameLayout view = new FrameLayout(reactContext);
            apply(view, HIDDEN);
            return view;
        }

        @ReactProp(name = "overflow")
        public void setOverflow(FrameLayout view, String overflow) {
            apply(view, overflow);
        }
    }
}
