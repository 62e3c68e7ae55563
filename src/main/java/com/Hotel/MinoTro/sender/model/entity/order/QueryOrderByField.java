/*
 * Fields an order query can sort by, each with an int code equal to its position. findByValue maps
 * 0–2 back to a constant and returns null for any other code.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

public enum QueryOrderByField {
    FormDate(0),  //默认  下单 降序
    Arrival(1),  //入住 降序
    Departure(2),//离店 降序
    ;

    private final int value;

    private QueryOrderByField(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static QueryOrderByField findByValue(int value) {
        switch(value) {
            case 0:
                return FormDate;
            case 1:
                return Arrival;
            case 2:
                return Departure;
        }

        return null;
    }
}
