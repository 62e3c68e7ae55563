/*
 * Response carrying one boolean inModuleList flag beside the EbkBaseResponse fields.
 */
package com.Hotel.MinoTro.sender.model

class InModuleListResponseType(
    val inModuleList: Boolean,
) : EbkBaseResponse()
