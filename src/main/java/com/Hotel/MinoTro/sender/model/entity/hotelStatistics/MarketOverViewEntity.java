/*
 * Holds a market overview. Quantity, amount, conversion, close and rental rates each come with a
 * synchronization counterpart and a rank. The static pre method fills missing decimals so later
 * arithmetic and formatting do not meet null.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import java.io.Serializable;
import java.math.BigDecimal;

public class MarketOverViewEntity implements Serializable {

    private static final long serialVersionUID = -2676852332930074010L;
    /**
     * The ints and ranks default to 0, so pre only needs to handle the BigDecimal fields.
     */
    public int quantity;
    public int synchronizationQuantity;
    public int rankOfQuantity;
    public BigDecimal amount;
    public BigDecimal synchronizationAmount;
    public int rankOfAmount;
    public BigDecimal orderConversionRate;
    public BigDecimal synchronizationOrderConversionRate;
    public int rankOfOrderConversionRate;


    public BigDecimal closeRate;
    public BigDecimal synchronizationCloseRate;
    public int rankOfCloseRate;

    public BigDecimal rentalRate;
    public BigDecimal synchronizationRentalRate;
    public int rankOfRentalRate;

    // Replaces missing decimal values with zero
    public static void pre(MarketOverViewEntity entity){
        // The entity must be non-null, since it is read here first. Fields that already hold a
        // value are kept: amount 12.5 with closeRate null leaves amount at 12.5 and sets closeRate
        // to zero.
        if (entity.amount == null) {
            // new BigDecimal(0.0d) gives zero; each field gets its own instance.
            entity.amount = new BigDecimal(0.0d);
        }
        if (entity.synchronizationAmount == null) {
            entity.synchronizationAmount = new BigDecimal(0.0d);
        }
        if (entity.orderConversionRate == null) {
            entity.orderConversionRate = new BigDecimal(0.0d);
        }
        if (entity.synchronizationOrderConversionRate == null) {
            entity.synchronizationOrderConversionRate = new BigDecimal(0.0d);
        }
        if (entity.closeRate == null) {
            entity.closeRate = new BigDecimal(0.0d);
        }
        if (entity.synchronizationCloseRate == null) {
            entity.synchronizationCloseRate = new BigDecimal(0.0d);
        }
        if (entity.rentalRate == null) {
            entity.rentalRate = new BigDecimal(0.0d);
        }
        if (entity.synchronizationRentalRate == null) {
            entity.synchronizationRentalRate = new BigDecimal(0.0d);
        }
    }
}
