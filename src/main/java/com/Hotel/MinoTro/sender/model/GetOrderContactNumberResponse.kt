/*
 * Response wrapping a nullable OrderContactInfo beside the EbkBaseResponse fields.
 */
package com.Hotel.MinoTro.sender.model

data class GetOrderContactNumberResponse(
    val orderContactInfo: OrderContactInfo?
) : EbkBaseResponse()
