/*
 * Response for setting auto pricing; it declares no members beyond EbkBaseResponse.
 */
package com.Hotel.MinoTro.sender.model

class SetAutoPricingResponseType : EbkBaseResponse()
