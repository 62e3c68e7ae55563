/*
 * Request for a bulk price change. Each omitted argument is computed when the object is built:
 * city and hotel codes come from Storage, and the overseas flag comes from EbkHotelInfoHelper.
 */
package com.Hotel.MinoTro.sender.model.crn

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest
import com.ctrip.minotro.aphone.manager.EbkAppGlobal
import com.ctrip.minotro.aphone.manager.EbkHotelInfoHelper
import com.ctrip.minotro.common.storage.Storage

data class BulkPriceChangeRequest(
     val cityId: Int = Storage.readIntFromApp("Hotel_City"),
     val hotelIDs: List<Int> = Storage.getHotelCodesOrDefault(EbkAppGlobal.getApplicationContext()),
     val isOverSea: Boolean = EbkHotelInfoHelper.isOverseasHotel()
) : EbkBaseRequest(true)
