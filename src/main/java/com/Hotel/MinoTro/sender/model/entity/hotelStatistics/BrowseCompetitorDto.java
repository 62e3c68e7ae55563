/*
 * Holds one competitor's order and UV figures for a hotel on a report date. It also carries the
 * order and UV shares as floats and a flag marking whether that hotel is a competitor. It is a
 * plain bean read and written through paired accessors.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
 * removing a member changes it for stored instances.
 */
public class BrowseCompetitorDto implements Serializable {
    /**
     * The hotel the report is for, while competitorMasterHotelId below identifies the compared
     * hotel.
     */
    private int masterHotelId;
    private int competitorMasterHotelId;
    private String competitorHotelName;
    private int competitorOrderNum;
    private int competitorUv;
    private String reportDate;
    /**
     * The shares are plain floats with no stated scale, unlike the BigDecimal ratios elsewhere in
     * this package.
     */
    private float orderProportion;
    private float uvProportion;
    /**
     * Read through isCompetitor() and written through setCompetitor(). Tools that map by bean
     * property therefore see a property named "competitor", not "isCompetitor".
     */
    private boolean isCompetitor;

    public int getMasterHotelId() {
        return masterHotelId;
    }

    public void setMasterHotelId(int masterHotelId) {
        this.masterHotelId = masterHotelId;
    }

    public int getCompetitorMasterHotelId() {
        return competitorMasterHotelId;
    }

    public void setCompetitorMasterHotelId(int competitorMasterHotelId) {
        this.competitorMasterHotelId = competitorMasterHotelId;
    }

    public String getCompetitorHotelName() {
        return competitorHotelName;
    }

    public void setCompetitorHotelName(String competitorHotelName) {
        this.competitorHotelName = competitorHotelName;
    }

    public int getCompetitorOrderNum() {
        return competitorOrderNum;
    }

    public void setCompetitorOrderNum(int competitorOrderNum) {
        this.competitorOrderNum = competitorOrderNum;
    }

    public int getCompetitorUv() {
        return competitorUv;
    }

    public void setCompetitorUv(int competitorUv) {
        this.competitorUv = competitorUv;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public float getOrderProportion() {
        return orderProportion;
    }

    public void setOrderProportion(float orderProportion) {
        this.orderProportion = orderProportion;
    }

    public float getUvProportion() {
        return uvProportion;
    }

    public void setUvProportion(float uvProportion) {
        this.uvProportion = uvProportion;
    }

    public boolean isCompetitor() {
        return isCompetitor;
    }

    /**
     * The parameter name differs from the field, so no this. prefix is needed.
     */
    public void setCompetitor(boolean competitor) {
        isCompetitor = competitor;
    }
}
