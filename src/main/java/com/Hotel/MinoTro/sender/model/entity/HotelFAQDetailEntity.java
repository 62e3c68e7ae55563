/*
 * One reply in a hotel FAQ thread: ask id, author, department, time, content and a symbol flag.
 */
package com.Hotel.MinoTro.sender.model.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class HotelFAQDetailEntity implements Serializable {
    private static final long serialVersionUID = 7176563129836677277L;

    @Expose
    public String askId;
    @Expose
    public int symbol;
    @Expose
    public String replyTime;
    @Expose
    public String replyDept;
    @Expose
    public String replyUser;
    @Expose
    public String content;

    /**
     * Only symbol 1 counts as deleted; every other value is treated as live.
     */
    public boolean isDel() {
        return symbol == 1;
    }
}
