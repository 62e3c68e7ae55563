package ctrip.android.imlib.sdk.implus.ai;

import java.io.Serializable;

/**
 * What the app should do after a customer-service command (part of the service's answer).
 */
public class CMDCallBack implements Serializable {
}
