/*
 * Holds only the master hotel ID, read from storage through the application context unless the
 * caller passes one. Its shape is identical to SendOrderRequest.
 */
package com.Hotel.MinoTro.sender.model.crn

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest
import com.ctrip.minotro.aphone.manager.EbkAppGlobal
import com.ctrip.minotro.common.storage.Storage

data class SwitchAccountRequest(
    val masterHotelId: Int=Storage.getMasterHotelIdFromContext(
        EbkAppGlobal.getApplicationContext()
    )
):EbkBaseRequest(true)
