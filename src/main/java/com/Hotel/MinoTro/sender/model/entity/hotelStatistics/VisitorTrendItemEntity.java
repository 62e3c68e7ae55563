/*
 * One hourly point of a visitor trend, with the hour label, its uv count and lastUv, each behind
 * getters and setters that store values unchanged; counts that were never set read as zero.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import java.io.Serializable;

public class VisitorTrendItemEntity implements Serializable {

    private static final long serialVersionUID = -6445789354876437605L;


    private String hour;
    private int uv;
    private int lastUv;

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public int getUv() {
        return uv;
    }

    public void setUv(int uv) {
        this.uv = uv;
    }

    public int getLastUv() {
        return lastUv;
    }

    public void setLastUv(int lastUv) {
        this.lastUv = lastUv;
    }
}
