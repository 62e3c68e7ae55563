/*
 * Carries the business opportunity tasks reply, with ranking factors and order quantity and
 * amount; every property is non-null and can be reassigned.
 */
package com.Hotel.MinoTro.sender.model.response.hotelStatistics

import com.Hotel.MinoTro.sender.model.EbkBaseResponse
import com.Hotel.MinoTro.sender.model.RankingFactorDto

data class QueryBusinessOpportunityTasksResponseType(
    var businessOpportunityTasks: List<BusinessOpportunityTask>,
    var rankingFactors: List<RankingFactorDto>,
    var ordQuantity: Double,
    var ordAmount: Double,
) :EbkBaseResponse()
