/*
 * Builds an order-operation request. The caller supplies the form ID, order source and source
 * type, and may supply an operation code. Every other field defaults to hotel, user and chat
 * values read from storage and helpers when the object is constructed.
 */
package com.Hotel.MinoTro.sender.model.crn

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest
import com.ctrip.minotro.aphone.manager.EbkAppGlobal
import com.ctrip.minotro.aphone.manager.EbkHotelInfoHelper
import com.ctrip.minotro.common.model.view.EbkMainMessageViewModel
import com.ctrip.minotro.common.storage.Storage

import ctrip.android.ebooking.chat.util.EbkChatStorage

/**
 * copy() keeps the stored values and does not read them again. isShowIM is true only when order
 * whitelisting, the IM view check and a non-overseas hotel all hold. isMainland also excludes Hong
 * Kong, Macao and Taiwan.
 */
data class OrderOperateRequestV2(
    val formID:Long,
    val hotel: Int= Storage.getChooseHotelCode(
        EbkAppGlobal.getApplicationContext()
    ).toInt(),
    val orderSource:String?,
    val sourceType:String?,
    val operateType:Int=-1,
    val isOverSeaHotel: Boolean=EbkHotelInfoHelper.isOverseasHotel(),
    val isVirtualGroupUser: Boolean= Storage.isHotelCompanyType(
        EbkAppGlobal.getApplicationContext()
    ),
    val huid: Long=Storage.getHuId().toLong(),
    val UserName:String= Storage.getUserName(
        EbkAppGlobal.getApplicationContext()
    ),
    val masterHotelId:Int= Storage.getMasterHotelIdFromContext(
        EbkAppGlobal.getApplicationContext()
    ),
    val isShowIM:Boolean=EbkChatStorage.getOrderWhitelistingStatus() &&
            EbkMainMessageViewModel.isShowImViews() && !EbkHotelInfoHelper.isOverseasHotel(),
    val isMainland: Boolean=!EbkHotelInfoHelper.isOverseasHotel()
            && !EbkHotelInfoHelper.isHongKongOrMacaoOrTaiwan(),
    val auth:String=EbkChatStorage.getAuth()
):EbkBaseRequest(isZip = true)
