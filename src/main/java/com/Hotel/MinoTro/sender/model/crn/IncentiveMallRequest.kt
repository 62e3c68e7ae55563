/*
 * Incentive mall request whose master hotel id, if omitted, is read from Storage through the
 * application context when the object is built.
 */
package com.Hotel.MinoTro.sender.model.crn

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest
import com.ctrip.minotro.aphone.manager.EbkAppGlobal
import com.ctrip.minotro.common.storage.Storage

data class IncentiveMallRequest(val masterHotelId: Int = Storage.getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext())
) : EbkBaseRequest(true)
