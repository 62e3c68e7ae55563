package com.Hotel.MinoTro.sender.model

/**
 * 获取合同文本相应实体
 */
class GetThContractResponseType(
    val taskId: Long?,
    val name: String?,
    val content: String?,
    val step: Int?,
    val version: Int?
) : EbkBaseResponse() {
}
