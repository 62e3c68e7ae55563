/*
 * Groups contact entries under one group label; each HotlinBean carries an int type, display
 * strings, a phone number and an extension, and getHotlinList creates and stores an empty list
 * when none is set.
 */
package com.ctrip.minotro.common.model;

import java.util.ArrayList;
import java.util.List;

public class HotlinGroupBean extends ObjectCloneable {

    public static final int TYPE_PHONE = 0;
    public static final int TYPE_EMAIL = 1;
    public static final int TYPE_QQ = 2;

    public String group;
    public List<HotlinBean> hotlinList;

    public List<HotlinBean> getHotlinList() {
        if (hotlinList == null) {
            hotlinList = new ArrayList<>();
        }
        return hotlinList;
    }

    public static class HotlinBean {
        public int type;
        public String label, desc, tips, phone, phoneExtension;
        public String title;
    }
}
