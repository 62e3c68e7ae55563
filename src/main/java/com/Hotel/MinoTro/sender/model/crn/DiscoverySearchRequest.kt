/*
 * Discovery search request whose master hotel id, when omitted, is read from Storage through the
 * application context at construction time.
 */
package com.Hotel.MinoTro.sender.model.crn

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest
import com.ctrip.minotro.aphone.manager.EbkAppGlobal
import com.ctrip.minotro.common.storage.Storage

data class DiscoverySearchRequest(
    val masterHotelId: Int = Storage.getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext())
) : EbkBaseRequest(true)
