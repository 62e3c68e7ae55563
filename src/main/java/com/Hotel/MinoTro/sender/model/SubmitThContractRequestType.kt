/*
 * Request that submits one contract task by id, with an optional step and version.
 */
package com.Hotel.MinoTro.sender.model

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest
import com.ctrip.minotro.common.storage.Storage

class SubmitThContractRequestType(
    val taskId: Long,
    val masterHotelId: Int = Storage.getMasterHotelId(),
    val step: Int?,
    val version: Int?,
) : EbkBaseRequest(true)
