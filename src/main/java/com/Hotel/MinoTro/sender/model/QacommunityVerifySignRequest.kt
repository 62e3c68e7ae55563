package com.Hotel.MinoTro.sender.model

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest

/**
 * 二次验证：sign检查
 */
class QacommunityVerifySignRequest constructor(
    val mobile: String,
    val sign: String) : EbkBaseRequest(false)
