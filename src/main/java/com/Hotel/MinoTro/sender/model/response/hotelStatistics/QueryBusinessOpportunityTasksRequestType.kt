/*
 * Builds the query for business opportunity tasks; both ids default to values read from Storage
 * each time an instance is built, so callers usually pass nothing.
 */
package com.Hotel.MinoTro.sender.model.response.hotelStatistics

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest
import com.ctrip.minotro.common.storage.Storage

data class QueryBusinessOpportunityTasksRequestType constructor(
    val masterHotelId: Int = Storage.getMasterHotelId(),
    val cityId: Int = Storage.readIntFromApp("Hotel_City")
) : EbkBaseRequest(true)
