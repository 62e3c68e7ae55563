/*
 * Per-date tensity figures kept in private fields behind plain getters and setters: the hotel's
 * own score, a competitor score, and the counts fullRoom and allRoom. The setters store values
 * unchanged, without range checks. Unset fields read back as null for the date and as zero for the
 * numbers.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import java.io.Serializable;

public class TensityDetailEntity implements Serializable {

    private static final long serialVersionUID = -4428938152967417103L;

    private String effectDate;
    /**
     * Scores are stored as float rather than BigDecimal, so they carry binary rounding.
     */
    private float tensityScore;
    private int fullRoom;
    private int allRoom;
    private float competitorTensityScore;

    public String getEffectDate() {
        return effectDate;
    }

    public void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }

    public float getTensityScore() {
        return tensityScore;
    }

    public void setTensityScore(float tensityScore) {
        this.tensityScore = tensityScore;
    }

    public int getFullRoom() {
        return fullRoom;
    }

    public void setFullRoom(int fullRoom) {
        this.fullRoom = fullRoom;
    }

    public int getAllRoom() {
        return allRoom;
    }

    public void setAllRoom(int allRoom) {
        this.allRoom = allRoom;
    }

    public float getCompetitorTensityScore() {
        return competitorTensityScore;
    }

    public void setCompetitorTensityScore(float competitorTensityScore) {
        this.competitorTensityScore = competitorTensityScore;
    }
}
