package com.Hotel.MinoTro.sender.model.crn

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest
import com.ctrip.minotro.aphone.manager.EbkAppGlobal
import com.ctrip.minotro.aphone.manager.EbkHotelInfoHelper
import com.ctrip.minotro.common.model.view.EbkMainMessageViewModel
import com.ctrip.minotro.common.storage.Storage
import ctrip.android.ebooking.chat.util.EbkChatStorage

/**
 * 订单详情数据请求体
 */
data class OrderDetailRequestV2(
    /**
     * 订单id
     */
    val formID: Long,

    /**
     * 当前选中的酒店id
     */
    val hotel: Int = Storage.getChooseHotelCode(EbkAppGlobal.getApplicationContext()).toInt(),

    val orderSource: String?,

    /**
     * 订单来源
     */
    val sourceType: String?,

    /**
     * 是否是国外酒店(不包含港澳台)
     */
    val isOverSeaHotel: Boolean = EbkHotelInfoHelper.isOverseasHotel(),

    /**
     *  是否是虚拟酒店集团账号
     */
    val isVirtualGroupUser: Boolean = Storage.isHotelCompanyType(EbkAppGlobal.getApplicationContext()),

    /**
     * 用户id
     */
    val huid: Long = Storage.getHuId().toLong(),

    /**
     * 用户名称
     */
    val UserName: String = Storage.getUserName(EbkAppGlobal.getApplicationContext()),

    /**
     * 所有酒店id
     */
    val masterHotelId: Int = Storage.getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext()),

    /**
     * 是否应展示白名单IM按钮
     */
    val isShowIM: Boolean = EbkChatStorage.getOrderWhitelistingStatus() && EbkMainMessageViewModel.isShowImViews() && !EbkHotelInfoHelper.isOverseasHotel(),

    /**
     * 操作类型，默认为-1
     */
    val operateType: Int = -1,

    /**
     * 是否中国内地，true表示是大陆订单，false是其他地区的订单
     */
    val isMainland: Boolean = !EbkHotelInfoHelper.isOverseasHotel() && !EbkHotelInfoHelper.isHongKongOrMacaoOrTaiwan(),

    /**
     * im参数
     */
    val auth: String = EbkChatStorage.getAuth(),

    ) : EbkBaseRequest(true)
