/*
 * Request defaulting masterHotelId from Storage and cityId from the app int stored under
 * Hotel_City.
 */
package com.Hotel.MinoTro.sender.model

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest
import com.ctrip.minotro.common.storage.Storage

class QueryRankingFactorsRequestType(
    val masterHotelId: Int = Storage.getMasterHotelId(),
    val cityId: Int = Storage.readIntFromApp("Hotel_City")
) : EbkBaseRequest(true)
