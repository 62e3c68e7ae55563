package ctrip.android.imlib.sdk.implus.ai;

import java.io.Serializable;

/**
 * Part of the customer-service (AI chat) service's answers, kept as received.
 */
public class Group implements Serializable {
}
