package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

/**
 * Cpc推广状态
 */
public enum CpcPromotionStatusDtoEnum {

    /**
     * 待推广 -Plan status=Promoting且order status属于已审核 （不关心充值余额是否足够，通过接口进行校验）
     */
    Pending,

    /**
     * 推广中 -Plan status=Promoting且order status属于已审核 且充值账户余额>0
     */
    Promoting,

    /**
     * 暂停 -Plan status=Pause
     */
    Pause,

    /**
     * 完成 -推广点位相关订单均已结束
     */
    Finished,

    /**
     * 删除 -计划被删除
     */
    Removed,

    /**
     * 超量 -当前时段内日限额/均匀 --> 超价格区间展示限额 --> 超当日限额-|账户点位有其他推广计划，且总花费超过当点位期总展示 --> 售罄 --> 轮播数大于当前个数
     */
    OverLimit,

    /**
     * 缺余额 -计划已推广,但账户余额已告急，无法为此计划中点位扣费 -weather Plan status=Promoting && RechargeInfo 风控人工冻结=true
     */
    Insufficient
}
