/*
 * Registers a single view manager with React Native and no native modules. The manager creates a
 * NumberPicker that does not wrap around and keeps its inner text field from taking focus. It maps
 * the page's items array onto the picker's displayed values over the range 0 to count minus 1, and
 * clamps any requested selected index into that range.
 */
package com.ctrip.minotro.crn.widget.picker;

import android.widget.NumberPicker;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * CRN package of the app's picker view: a wheel ("EbkPickerView") showing a list of texts, with
 * the selected position settable by the page.
 */
public class EbkPickerViewPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> managers = new ArrayList<>();
        managers.add(new EbkPickerViewManager());
        return managers;
    }

    /** View manager of "EbkPickerView", a NumberPicker over the page's items. */
    public static class EbkPickerViewManager extends com.facebook.react.uimanager.SimpleViewManager<NumberPicker> {

        public static final String REACT_CLASS = "EbkPickerView";

        @Override
        public String getName() {
            return REACT_CLASS;
        }

        @Override
        protected NumberPicker createViewInstance(ThemedReactContext reactContext) {
            NumberPicker picker = new NumberPicker(reactContext);
            // Blocking descendant focus keeps the picker's inner edit field from opening the
            // keyboard.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(false);
            return picker;
        }

        @ReactProp(name = "items")
        public void setItems(NumberPicker picker, ReadableArray items) {
            int size = items == null ? 0 : items.size();
            // A null or empty array still yields one entry, so the range 0..0 has a value to show;
            // for example, an empty array gives texts = {""}.
            String[] texts = new String[Math.max(size, 1)];
            // Survives only when the array is empty; otherwise the loop overwrites index 0.
            texts[0] = "";
            for (int i = 0; i < size; i++) {
                texts[i] = items.getString(i);
            }
            // The displayed values must be cleared before the range shrinks.
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            // The range is set before the new texts, so setDisplayedValues sees a range matching
            // the array length; for example, 3 items give a max of 2.
            picker.setMaxValue(texts.length - 1);
            picker.setDisplayedValues(texts);
        }

        @ReactProp(name = "selectedIndex")
        public void setSelectedIndex(NumberPicker picker, int index) {
            // Clamps against the current range, so if selectedIndex arrives before items it is
            // clamped to the old range. For example, index 5 with 3 items selects 2, and -1
            // selects 0.
            picker.setValue(Math.max(picker.getMinValue(), Math.min(index, picker.getMaxValue())));
        }
    }
}
