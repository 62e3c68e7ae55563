/*
 * Declares no fields; a parsed history answer keeps only ApiResult's inherited members.
 */
package com.ctrip.minotro.common.model;

import java.io.Serializable;

/**
 * 团购券验证记录（Ajax 接口结果）：只用到公共的 Rcode / Msg
 */
public class GroupTicketHistoryResult extends ApiResult implements Serializable {
    private static final long serialVersionUID = 1L;
}
