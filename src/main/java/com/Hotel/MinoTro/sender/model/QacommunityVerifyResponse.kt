package com.Hotel.MinoTro.sender.model

/**
 * 二次验证：验证验证码
 */
class QacommunityVerifyResponse constructor(
    var message: String,
    var sign: String) : EbkBaseResponse()
