package ctrip.android.imlib.sdk.constant;

/**
 * Gender of a chat user; the value is what the user store keeps (0 male, 1 female).
 */
public enum GenderType {
    MALE(0), FEMALE(1);

    private final int value;

    GenderType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
