/*
 * FAQ question summary whose getters pass date, title and user through StringUtils.changeNull
 * while getAskId returns the raw value, plus a reply status.
 */
package com.Hotel.MinoTro.sender.model.entity;

import com.android.common.utils.StringUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class HotelFAQEntity implements Serializable {
    private static final long serialVersionUID = -8060316489825608503L;
    /**
     * These fields are private, so Gson reaches them by reflection while code goes through the
     * accessors.
     */
    @Expose
    private String askId;
    @Expose
    private String qDate;
    @Expose
    private String qTitle;
    @Expose
    private String qUser;
    @Expose
    public int replyStatus;


    public String getAskId() {
        return askId;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public String getqDate() {
        return StringUtils.changeNull(qDate);
    }

    public void setqDate(String qDate) {
        this.qDate = qDate;
    }

    public String getqTitle() {
        return StringUtils.changeNull(qTitle);
    }

    public void setqTitle(String qTitle) {
        this.qTitle = qTitle;
    }

    public String getqUser() {
        return StringUtils.changeNull(qUser);
    }

    public void setqUser(String qUser) {
        this.qUser = qUser;
    }
    
    /**
     * Status 1 or 2 counts as replied; 0, 3 and above, and negative values do not.
     */
    public boolean hasReply() {
        return this.replyStatus > 0 && this.replyStatus < 3;
    }
}
