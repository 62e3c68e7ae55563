package ctrip.android.imlib.sdk.implus.ai;

import java.io.Serializable;

/**
 * The business a customer-service request comes from: business type, page, channel and scene
 * ("PS" pre-sale, "AS" after-sale).
 */
public class BU implements Serializable {
    public int bizType;
    public String pageCode;
    public String channel;
    public String scene;
}
