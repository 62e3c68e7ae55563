package ctrip.android.ebooking.chat.sender.model;

/**
 * The state tag of a guest session in the message list.
 */
public enum TagEnum {
    Default, Waiting, Replied, Closed
}
