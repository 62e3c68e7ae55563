/*
 * Holds a hotel's capacity overview. Occupied rooms, order quantity and occupancy rate are each
 * stored as three values: the figure itself, its synchronization counterpart and a rank.
 * Everything is reached through plain getters and setters with no derived logic.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import java.io.Serializable;

public class CapacityOverViewEntity implements Serializable {

    private static final long serialVersionUID = -7540987264770636545L;
    /**
     * First group is occupied-room count, its synchronization counterpart and its rank. The two
     * groups below follow the same pattern.
     */
    private int occupiedRooms;
    private int synchronizationOccupiedRooms;
    private int rankOfOccupiedRooms;
    /**
     * Order quantity group, with the same value, counterpart and rank layout as above.
     */
    private int orderQuantity;
    private int synchronizationOrderQuantity;
    private int rankOfOrderQuantity;
    /**
     * The rates are floats while the counts and ranks are ints; a missing value reads as 0 or 0.0,
     * not null.
     */
    private float occupancyRate;
    private float synchronizationOccupancyRate;

    /**
     * Rank for the occupancy rate, closing the third group.
     */
    private int rankOfOccupancyRate;

    /**
     * Getters and setters below pass values through unchanged, with no validation or range checks.
     */
    public int getOccupiedRooms() {
        return occupiedRooms;
    }

    public void setOccupiedRooms(int occupiedRooms) {
        this.occupiedRooms = occupiedRooms;
    }

    public int getSynchronizationOccupiedRooms() {
        return synchronizationOccupiedRooms;
    }

    public void setSynchronizationOccupiedRooms(int synchronizationOccupiedRooms) {
        this.synchronizationOccupiedRooms = synchronizationOccupiedRooms;
    }

    public int getRankOfOccupiedRooms() {
        return rankOfOccupiedRooms;
    }

    public void setRankOfOccupiedRooms(int rankOfOccupiedRooms) {
        this.rankOfOccupiedRooms = rankOfOccupiedRooms;
    }

    public int getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(int orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public int getSynchronizationOrderQuantity() {
        return synchronizationOrderQuantity;
    }

    public void setSynchronizationOrderQuantity(int synchronizationOrderQuantity) {
        this.synchronizationOrderQuantity = synchronizationOrderQuantity;
    }

    public int getRankOfOrderQuantity() {
        return rankOfOrderQuantity;
    }

    public void setRankOfOrderQuantity(int rankOfOrderQuantity) {
        this.rankOfOrderQuantity = rankOfOrderQuantity;
    }

    /**
     * Returns the rate as stored, with no scaling applied.
     */
    public float getOccupancyRate() {
        return occupancyRate;
    }

    public void setOccupancyRate(float occupancyRate) {
        this.occupancyRate = occupancyRate;
    }

    public float getSynchronizationOccupancyRate() {
        return synchronizationOccupancyRate;
    }

    public void setSynchronizationOccupancyRate(float synchronizationOccupancyRate) {
        this.synchronizationOccupancyRate = synchronizationOccupancyRate;
    }

    public int getRankOfOccupancyRate() {
        return rankOfOccupancyRate;
    }

    public void setRankOfOccupancyRate(int rankOfOccupancyRate) {
        this.rankOfOccupancyRate = rankOfOccupancyRate;
    }


}
