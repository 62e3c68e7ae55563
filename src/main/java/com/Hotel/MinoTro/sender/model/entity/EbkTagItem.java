/*
 * Tag display data: a fixed tag type plus changeable text, type string and style resource.
 */
package com.Hotel.MinoTro.sender.model.entity;

import androidx.annotation.StyleRes;

public class EbkTagItem {
    public final short tagType;
    public String text;
    public String type;

    /**
     * -1 is the value kept when no style is given through the shorter constructors.
     */
    @StyleRes
    public int styleResId = -1;

    public EbkTagItem(short tagType, String text, String type, @StyleRes int styleResId) {
        this.tagType = tagType;
        this.text = text;
        this.type = type;
        this.styleResId = styleResId;
    }


    /**
     * Chains to the three-argument constructor, leaving text and type null and the style -1.
     */
    public EbkTagItem(short tagType) {
        this(tagType, null, null);
    }

    public EbkTagItem(short tagType, String text, String type) {
        this(tagType, text, type, -1);
    }

}
