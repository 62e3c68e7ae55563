package com.Hotel.MinoTro.sender.model

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest

/**
 * 二次验证：验证验证码
 */
class QacommunityVerifyRequest constructor(
    val mobile: String,
    val verifyCode: String) : EbkBaseRequest(false)
