package ctrip.android.imlib.sdk.implus.ai;

import java.io.Serializable;

/**
 * Actions on an order offered in a customer-service chat.
 */
public class ActionOrder implements Serializable {

    /** One action on an order (part of the service's answer). */
    public static class Action implements Serializable {
    }

    /** A prompt shown before an action (part of the service's answer). */
    public static class AlertInfo implements Serializable {
    }
}
