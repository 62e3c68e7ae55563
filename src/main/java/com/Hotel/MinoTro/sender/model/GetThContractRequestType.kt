package com.Hotel.MinoTro.sender.model

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest
import com.ctrip.minotro.common.storage.Storage

/**
 * 获取合同文本请求实体
 */
class GetThContractRequestType(
    val masterHotelId:Int = Storage.getMasterHotelId()
) : EbkBaseRequest(true) {
}
