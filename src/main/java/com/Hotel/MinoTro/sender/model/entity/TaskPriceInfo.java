/*
 * Price adjustment task data for one room and arrival date: cost, price, competitor price, step,
 * version, submitted flag and bottom commission, all private behind getters and setters. Unlike
 * most entities here it is neither Serializable nor annotated for Gson.
 */
package com.Hotel.MinoTro.sender.model.entity;

import java.math.BigDecimal;

public class TaskPriceInfo {
    /**
     * 到期日期
     */
    private String arrivalDate;
    /**
     * 到期时间
     */
    private Long arrivalDateLong;
    /**
     * 房型ID
     */
    private long roomId;

    /**
     * cost and price are BigDecimal references stored and returned as given, and null until set.
     */
    private BigDecimal cost;
    private BigDecimal price;
    /**
     * 任务id
     */
    private long taskId;
    /**
     * 调价值
     */
    private int step;
    /**
     * 竞争对手价格
     */
    private BigDecimal competitorPromotionPrice;
    /**
     * 版本号
     */
    private int version;

    /**
     * 是否已经提交更新
     */
    private int submitted;
    /**
     * 最低佣金
     */
    private Double bottomPriceCommission;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public BigDecimal getCompetitorPromotionPrice() {
        return competitorPromotionPrice;
    }

    public void setCompetitorPromotionPrice(
            BigDecimal competitorPromotionPrice) {
        this.competitorPromotionPrice = competitorPromotionPrice;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * The submitted state is an int rather than a boolean, and this class puts no range on it.
     */
    public int getSubmitted() {
        return submitted;
    }

    public void setSubmitted(int submitted) {
        this.submitted = submitted;
    }

    /**
     * Returns null until the setter runs, since the field is a boxed Double.
     */
    public Double getBottomPriceCommission() {
        return bottomPriceCommission;
    }

    /**
     * Takes a primitive double, so once a value is set it cannot be cleared back to null through
     * this setter.
     */
    public void setBottomPriceCommission(double bottomPriceCommission) {
        this.bottomPriceCommission = bottomPriceCommission;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public Long getArrivalDateLong() {
        return arrivalDateLong;
    }

    /**
     * Stores the value in arrivalDateLong. Nothing here keeps it in step with the arrivalDate
     * string, so each must be set separately.
     */
    public void setArrivalDateLong(Long utcTimestamp) {
        this.arrivalDateLong = utcTimestamp;
    }
}
