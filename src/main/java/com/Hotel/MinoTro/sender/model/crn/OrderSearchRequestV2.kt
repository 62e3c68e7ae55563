/*
 * Builds an order-search request from a channel string given by the caller. When omitted, the
 * hotel region, user and auth fields are filled from storage and helpers.
 */
package com.Hotel.MinoTro.sender.model.crn

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest
import com.ctrip.minotro.aphone.manager.EbkAppGlobal
import com.ctrip.minotro.aphone.manager.EbkHotelInfoHelper
import com.ctrip.minotro.common.storage.Storage

import ctrip.android.ebooking.chat.util.EbkChatStorage

/**
 * isMainland is false for hotels that are overseas or in Hong Kong, Macao or Taiwan. The base
 * request receives isZip = true.
 */
data class OrderSearchRequestV2(
    val channelArr:String,
    val isOverSeaHotel: Boolean=EbkHotelInfoHelper.isOverseasHotel(),
    val isVirtualGroupUser: Boolean= Storage.isHotelCompanyType(
        EbkAppGlobal.getApplicationContext()
    ),
    val huid: Long=Storage.getHuId().toLong(),
    val masterHotelId: Int= Storage.getMasterHotelIdFromContext(
        EbkAppGlobal.getApplicationContext()
    ),
    val isMainland:Boolean=!EbkHotelInfoHelper.isOverseasHotel()
            && !EbkHotelInfoHelper.isHongKongOrMacaoOrTaiwan(),
    val auth:String=EbkChatStorage.getAuth()
):EbkBaseRequest(isZip = true)
