package ctrip.android.imlib.sdk.implus.ai;

import java.io.Serializable;

/**
 * The result status of a customer-service (AI chat) call: code 0 is success.
 */
public class Status implements Serializable {
    public int code = -1;
    public String msg;
}
