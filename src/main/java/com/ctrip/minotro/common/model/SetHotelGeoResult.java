/*
 * Declares no fields; the answer holds only what ApiResult defines.
 */
package com.ctrip.minotro.common.model;

import java.io.Serializable;

/**
 * 设置酒店坐标（Ajax 接口结果）：只用到公共的 Rcode / Msg
 */
public class SetHotelGeoResult extends ApiResult implements Serializable {
    private static final long serialVersionUID = 1L;
}
