/*
 * Enumerates three channels, each tied to an integer code from 0 to 2 in declaration order.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

/**
 * <p>
 * Package :com.Hotel.MinoTro.sender.model.entity.order
 * </p>
 * 渠道
 */
public enum AllicanceName {
    qunar(0),
    elong(1),
    ctrip(2);

    private final int value;

    AllicanceName(int val) {
        value = val;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns the constant whose code matches, or null for any other code, so callers must check
     * before use.
     */
    public static AllicanceName findByValue(int value) {
        switch (value) {
            case 0:
                return qunar;
            case 1:
                return elong;
            case 2:
                return ctrip;
            default:
                return null;
        }
    }
}
