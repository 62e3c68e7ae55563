/*
 * Response carrying an integer status beside the EbkBaseResponse fields.
 */
package com.Hotel.MinoTro.sender.model

public class GetAutoPricingResponseType(
    var status: Int,
) : EbkBaseResponse()
