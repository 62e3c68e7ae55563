package com.ctrip.minotro.common.model;

import java.io.Serializable;

/**
 * Data of the web API's order channel answer (ApiResultData&lt;GetOrderChannelResultData&gt;). No
 * caller reads its members.
 */
public class GetOrderChannelResultData implements Serializable {
    private static final long serialVersionUID = 2791342876105531047L;
}
