package ctrip.android.imlib.sdk.implus.ai;

import java.io.Serializable;

/**
 * An order offered in a customer-service chat.
 */
public class AIOrderInfo implements Serializable {
    public String orderID;
}
