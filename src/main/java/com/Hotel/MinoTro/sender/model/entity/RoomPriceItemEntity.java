/*
 * Price data for one room on one effectDate: parallel price, cost, fee, tax and pre-tax values
 * under the fg and pp prefixes, breakfast counts, type and reason codes. Equality and hashing rest
 * on effectDate alone, so collections keep one item per date.
 */
package com.Hotel.MinoTro.sender.model.entity;

import com.android.common.utils.HashCodeHelper;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 代码描述: 房型日历价格信息
 *
 */
public class RoomPriceItemEntity implements Serializable {

    private static final long serialVersionUID = 2481849544050234212L;

    @Expose
    public BigDecimal fgPrice;
    @Expose
    public BigDecimal fgCost;
    @Expose
    public BigDecimal fgFee;
    @Expose
    public BigDecimal fgTax;
    @Expose
    public BigDecimal fgPriceBeforeTax;
    @Expose
    public BigDecimal ppPrice;
    @Expose
    public BigDecimal ppCost;
    @Expose
    public BigDecimal ppFee;
    @Expose
    public BigDecimal ppTax;
    @Expose
    public BigDecimal ppPriceBeforeTax;
    @Expose
    public String effectDate;
    @Expose
    public short fgBreakfast;
    @Expose
    public short ppBreakfast;
    @Expose
    public int roomTypeId;
    @Expose
    public String applicability;
    @Expose
    public int recommend;
    @Expose
    public short priceType;
    /**
     * 爆价理由
     */
    @Expose
    public int noBookReason;


    /**
     * 根据日期比较 日历数据
     */
    @Override
    public boolean equals(Object obj) {
        // Every other field is ignored, so two items with different prices but the same date
        // compare equal.
        boolean isequals;
        if (obj == null) {
            isequals = false;
        } else if (getClass() != obj.getClass()) {
            isequals = false;
        } else if (effectDate == null
                && ((RoomPriceItemEntity) obj).effectDate == null) {
            // Both dates null counts as equal, so two undated items match each other.
            isequals = true;
        } else if (effectDate == null) {
            isequals = false;
        } else {
            isequals = effectDate
                    .equals(((RoomPriceItemEntity) obj).effectDate);
        }
        return isequals;
    }

    /**
     * Hashes effectDate only, matching equals, so items behave as HashSet members and HashMap
     * keys.
     */
    @Override
    public int hashCode() {
        return HashCodeHelper.getInstance().appendObj(this.effectDate).hashCode();
    }
}
