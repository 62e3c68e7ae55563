/*
 * Maps order query filters to fixed integer codes 0 through 5, and converts both ways through
 * getValue and findByValue.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

//订单查询类型
public enum QueryOrderStatus {
    All(0),
    Unprocess(1),
    Accepted(2),
    Rejected(3),
    Canceled(4),
    Changed(5);

    private final int value;

    QueryOrderStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns null for any code outside 0 to 5, so callers must check the result before using it.
     */
    public static QueryOrderStatus findByValue(int value) {
        switch (value) {
            case  0: return All;
            case  1: return Unprocess;
            case  2: return Accepted;
            case  3: return Rejected;
            case  4: return Canceled;
            case  5: return Changed;
            default: return null;
        }
    }

}
