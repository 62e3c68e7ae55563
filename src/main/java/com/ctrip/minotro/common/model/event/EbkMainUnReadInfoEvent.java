/*
 * Mutable flag carrier: reLoadOrderUnReadInfo starts false and the sender sets it after
 * construction.
 */
package com.ctrip.minotro.common.model.event;

import java.io.Serializable;

/**
 * 首页未读信息需要更新
 */
public class EbkMainUnReadInfoEvent implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 是否重新加载订单未读数 */
    public boolean reLoadOrderUnReadInfo;

    public EbkMainUnReadInfoEvent() {
    }
}
