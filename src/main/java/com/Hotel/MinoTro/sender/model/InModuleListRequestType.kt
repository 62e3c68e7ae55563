/*
 * Request whose masterHotelId and objectId both default to the stored master hotel id, read on
 * each construction; moduleValue defaults to a constant.
 */
package com.Hotel.MinoTro.sender.model

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest
import com.ctrip.minotro.aphone.manager.EbkAppGlobal
import com.ctrip.minotro.common.storage.Storage

class InModuleListRequestType(
    val masterHotelId: Int = Storage.getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext()),
    val moduleValue: Int = 0x15,
    val objectId: Int = Storage.getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext()),
) : EbkBaseRequest(true)
