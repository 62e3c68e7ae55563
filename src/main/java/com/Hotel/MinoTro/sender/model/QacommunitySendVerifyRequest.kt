package com.Hotel.MinoTro.sender.model

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest

/**
 * 二次验证：发送验证码
 */
class QacommunitySendVerifyRequest constructor(val mobile: String) : EbkBaseRequest(false)
