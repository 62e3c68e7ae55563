// Stands in for the localization library's helper of its localized widgets: holds the translation
// application id of one widget, taken from its layout attribute "sharkApplicationId" when present,
// else the widget's default.
package com.ctrip.ibu.localization.shark.appid;

import android.content.Context;
import android.util.AttributeSet;

public class SharkApplicationHelper {
    private static final String ATTR_NAME = "sharkApplicationId";

    private String sharkApplicationId;
    private boolean attrEnable;

    private SharkApplicationHelper(String sharkApplicationId, boolean attrEnable) {
        this.sharkApplicationId = sharkApplicationId;
        this.attrEnable = attrEnable;
    }

    public static SharkApplicationHelper create(Context context, AttributeSet attrs, int defStyleAttr, String defaultId) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (ATTR_NAME.equals(attrs.getAttributeName(i))) {
                    String value = attrs.getAttributeValue(i);
                    if (value != null && value.startsWith("@")) {
                        int resId = attrs.getAttributeResourceValue(i, 0);
                        value = resId != 0 ? context.getString(resId) : null;
                    }
                    if (value != null && !value.isEmpty()) {
                        return new SharkApplicationHelper(value, true);
                    }
                }
            }
        }
        return new SharkApplicationHelper(defaultId, false);
    }

    public String getSharkApplicationId() {
        return sharkApplicationId;
    }

    /** Set in code: the id no longer comes from the layout attribute. */
    public void setSharkApplicationId(String sharkApplicationId) {
        this.sharkApplicationId = sharkApplicationId;
        this.attrEnable = false;
    }

    public boolean sharkApplicationIdAttrEnable() {
        return attrEnable;
    }

    /** Restores both values, e.g. from a widget's saved state. */
    public void setApplicationIdAndEnable(String sharkApplicationId, boolean attrEnable) {
        this.sharkApplicationId = sharkApplicationId;
        this.attrEnable = attrEnable;
    }
}
