/*
 * Response for the contract submission; it declares no members beyond EbkBaseResponse.
 */
package com.Hotel.MinoTro.sender.model

class SubmitThContractResponseType : EbkBaseResponse()
