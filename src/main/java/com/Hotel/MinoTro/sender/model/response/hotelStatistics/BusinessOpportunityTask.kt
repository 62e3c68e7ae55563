/*
 * Describes one business opportunity task within the tasks response; every property is nullable,
 * so callers must check each value for null.
 */
package com.Hotel.MinoTro.sender.model.response.hotelStatistics

data class BusinessOpportunityTask(
    val taskId: Int?,
    val name: String?,
    val tags: List<String>?,
    val status: String?,
    val operationType: String?,
    val createTime: String?,
    val content: String?,
    val url: String?,
    val appSchema: String?,
    val priority: Int?
)
