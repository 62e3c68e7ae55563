/*
 * Serializable grid entry for an app tile: name, version, permission strings, picture and link
 * URLs, and a nested corner mark.
 */
package com.Hotel.MinoTro.sender.model.entity;

import java.io.Serializable;

public class AppGridDto implements Serializable {
    public String name;
    public String appVersion;
    public String userPerm;
    public String hotelPerm;
    public String remark;
    public String key;
    public String validateAction;


    public CornerMark cornerMark;
    public String cornerMarkAction;
    public String langType;
    public int cornerMarkType;
    public int cornerMarkValue;
    public int companyType;
    public String pictureURL;
    public String urlSchema;
    public String redirectURL;

    /**
     * Inner, non-static class, so each CornerMark holds a reference to its enclosing AppGridDto,
     * and Java serialization of it writes that outer object too.
     */
    public class CornerMark implements Serializable {
        public String styleType;
        public int type;
        public String appVersion;
        public boolean disappear;
        public boolean updateFromServer;
        public String content;
        public int direct;
    }
}
