/*
 * Immutable pair of refresh flags fixed at construction. Receivers read the two public final
 * fields to decide whether to reload the order list, the unread count, both or neither.
 */
package com.ctrip.minotro.common.model.event;

import java.io.Serializable;

/**
 * 订单被处理（确认、拒绝、修改等）后发出，订单页据此刷新
 */
public class EbkOrderEvent implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 是否刷新订单列表 */
    public final boolean reloadOrderList;
    /** 是否刷新订单未读数 */
    public final boolean reloadUnReadInfo;

    public EbkOrderEvent(boolean reloadOrderList, boolean reloadUnReadInfo) {
        this.reloadOrderList = reloadOrderList;
        this.reloadUnReadInfo = reloadUnReadInfo;
    }
}
