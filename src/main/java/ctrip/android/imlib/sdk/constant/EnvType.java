package ctrip.android.imlib.sdk.constant;

/**
 * Server environment the chat SDK talks to.
 */
public enum EnvType {
    FAT, UAT, PRD, LPT
}
