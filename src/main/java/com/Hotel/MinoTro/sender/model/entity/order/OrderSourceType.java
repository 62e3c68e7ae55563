/*
 * The channels an order can come from, each with an int code equal to its position. findByValue
 * maps a code back to its constant, and findByName maps a name or a one-letter alias. Both return
 * null for anything they do not recognize.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

import com.android.common.utils.StringUtils;

public enum OrderSourceType {

    Minotro(0),
    Qunar(1),
    Elong(2),
    Group(3),
    Supplier(4),  // 造单供应商 供应商来源
    CorporateTravel(5),  // 企业差旅
    ;

    private final int value;

    private OrderSourceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Codes outside 0–5 return null.
     */
    public static OrderSourceType findByValue(int value) {
        switch (value) {
            case 0:
                return Minotro;
            case 1:
                return Qunar;
            case 2:
                return Elong;
            case 3:
                return Group;
            case 4:
                return Supplier;
            case 5:
                return CorporateTravel;
        }

        return null;
    }

    /**
     * Compares without regard to case against each constant's name. Minotro, Qunar and Elong also
     * accept the aliases "C", "Q" and "E", so "q" gives Qunar. Group, Supplier and CorporateTravel
     * match only by full name. Null or blank input returns null before any comparison.
     */
    public static OrderSourceType findByName(String name) {
        if (StringUtils.isNullOrWhiteSpace(name)) {
            return null;
        }
        if (name.equalsIgnoreCase(Minotro.toString()) || name.equalsIgnoreCase("C")) {
            return Minotro;
        } else if (name.equalsIgnoreCase(Qunar.toString()) || name.equalsIgnoreCase("Q")) {
            return Qunar;
        } else if (name.equalsIgnoreCase(Elong.toString()) || name.equalsIgnoreCase("E")) {
            return Elong;
        } else if (name.equalsIgnoreCase(Group.toString())) {
            return Group;
        }else if(name.equalsIgnoreCase(Supplier.toString())) {
            return Supplier;
        }else if(name.equalsIgnoreCase(CorporateTravel.toString())) {
            return CorporateTravel;
        }
        return null;
    }
}
