/*
 * Confirmation filter states, each paired with an int code, where All is code 0.
 */
package com.Hotel.MinoTro.sender.model.entity.settlement;

public enum CtripConfirmStatus {
    All(0),
    ToConfirm(1),
    Confirmed(2),
    Unknow(3);

    private final int value;

    CtripConfirmStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns the constant for codes 0 to 3, and null for any other code.
     */
    public static CtripConfirmStatus findByValue(int value) {
        switch (value){
            case 0: return All;
            case 1: return ToConfirm;
            case 2: return Confirmed;
            case 3: return Unknow;
        }
        return null;
    }
}
