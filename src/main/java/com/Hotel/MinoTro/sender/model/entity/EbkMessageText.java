/*
 * Message text holder with title, content, time, unread count, timestamp and empty-view settings.
 */
package com.Hotel.MinoTro.sender.model.entity;

public class EbkMessageText {
    public String title;
    public String content;
    public String time;
    public int unReadeCunt;
    public long timestamp;
    public boolean showEmptyViews;
    public String emptyStr;
}
