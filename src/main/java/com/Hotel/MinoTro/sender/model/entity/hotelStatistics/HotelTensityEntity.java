/*
 * Holds one effective date's tensity score for a hotel and for its competitors, plus the full-room
 * and total-room counts. It is a plain bean with pass-through accessors.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import java.io.Serializable;

public class HotelTensityEntity implements Serializable {
    private static final long serialVersionUID = -2641280032050967930L;
    private String effectDate;
    private float tensityScore;
    /**
     * Both room counts default to 0; nothing here derives a ratio or score from them.
     */
    private int fullRoom;
    private int allRoom;
    /**
     * Kept alongside tensityScore so one entry can compare the hotel with its competitors for the
     * same date.
     */
    private float competitorTensityScore;

    /**
     * The accessors below neither validate nor convert; values are stored and returned as given.
     */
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
