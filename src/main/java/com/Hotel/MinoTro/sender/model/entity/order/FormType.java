/*
 * Enumerates order form types: six single-letter codes plus All, Valid and Unknown, with integer
 * codes 0 to 8 in declaration order.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

public enum FormType {

    N(0),
    M(1),
    C(2),
    D(3),
    S(4),
    T(5),
    All(6),
    Valid(7),
    Unknown(8);

    private final int value;

    FormType(int val) {
        value = val;
    }

    public int getValue() {
        return value;
    }

    /**
     * Inverse of getValue; codes outside 0 to 8 give null, not Unknown, so an unmapped value stays
     * distinct from the Unknown constant.
     */
    public static FormType findByValue(int value) {
        switch (value) {
            case 0:
                return N;
            case 1:
                return M;
            case 2:
                return C;
            case 3:
                return D;
            case 4:
                return S;
            case 5:
                return T;
            case 6:
                return All;
            case 7:
                return Valid;
            case 8:
                return Unknown;
            default:
                return null;
        }
    }
}
