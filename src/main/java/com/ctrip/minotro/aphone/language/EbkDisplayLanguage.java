package com.ctrip.minotro.aphone.language;

import java.io.Serializable;

/**
 * The app language as the screens show it: its position in the language list, its name in that
 * language and the resource name of its country flag (in R.mipmap).
 */
public class EbkDisplayLanguage implements Serializable, Cloneable {
    private static final long serialVersionUID = -3119457220851361124L;

    public int index;
    public String displayName;
    public String countryIconName;

    public EbkDisplayLanguage() {
    }

    public EbkDisplayLanguage(int index, String displayName, String countryIconName) {
        this.index = index;
        this.displayName = displayName;
        this.countryIconName = countryIconName;
    }

    @Override
    public EbkDisplayLanguage clone() {
        try {
            return (EbkDisplayLanguage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "EbkDisplayLanguage{index=" + index + ", displayName=" + displayName + ", countryIconName=" + countryIconName + "}";
    }
}
