/*
 * Declares no fields, so serialized or parsed instances carry no data.
 */
package com.ctrip.minotro.common.model;

import java.io.Serializable;

/**
 * 订单渠道接口（ApiResultData）的数据部分
 */
public class GetOrderChannelResultData implements Serializable {
    private static final long serialVersionUID = 1L;
}
