/*
 * Plain holder for one college entry: id, ranking, url, description, activity time, reading count,
 * tags, link target, status and positions.
 */
package com.Hotel.MinoTro.sender.model.entity.main;

import common.android.sender.retrofit2.lang.RetGMTCalendar;

import java.util.List;

public class HotelCollegeEntity {
    public int id;
    public int ranking;
    public String url;
    public String desc;
    public RetGMTCalendar activityTime;
    public int reading;
    public List<String> tags;
    public String linkTo;
    public String status;
    public String positions;


}
