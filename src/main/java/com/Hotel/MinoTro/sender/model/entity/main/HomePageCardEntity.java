/*
 * Describes a home page card with a title, an icon, a list of content items and a footer; each
 * item and the footer carry their own scheme string.
 */
package com.Hotel.MinoTro.sender.model.entity.main;

import java.util.List;

public class HomePageCardEntity {
    public String title;
    public String icon;
    public List<HomePageCardContentEntity> contents;
    public HomePageCardFooterEntity footer;
    /**
     * Non-static inner classes, so each instance belongs to an enclosing card object.
     */
    public class HomePageCardContentEntity {
        public String image;
        public  String title;
        public  String scheme;
        public  String tagsText;
    }
    public class HomePageCardFooterEntity{
        public String msg;
        public  String scheme;
    }
    
}
