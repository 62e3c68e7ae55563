/*
 * Request body for the auto-pricing query, passing true to EbkBaseRequest.
 */
package com.Hotel.MinoTro.sender.model

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest

class GetAutoPricingRequestType : EbkBaseRequest(true) {
}
