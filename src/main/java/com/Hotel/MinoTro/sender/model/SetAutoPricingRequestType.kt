/*
 * Request carrying one integer auto-pricing status; it passes true to EbkBaseRequest.
 */
package com.Hotel.MinoTro.sender.model

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest

class SetAutoPricingRequestType(
    var status: Int,
) : EbkBaseRequest(true)
