/*
 * Maps check-in outcomes to the integer codes 0, 1 and 2, and back.
 */
package com.Hotel.MinoTro.sender.model.entity.settlement;

public enum CheckInStatusEnum {
    //0：CheckIn 1：NoShow 2：Unknow
    Show(0),
    NoShow(1),
    Unknow(2);

    private final int value;

    CheckInStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Reverse lookup by code; any value outside 0 to 2 returns null, so callers must check the
     * result.
     */
    public static CheckInStatusEnum findByValue(int value) {
        switch (value){
            case 0: return Show;
            case 1: return NoShow;
            case 2: return Unknow;
        }
        return null;
    }
}
