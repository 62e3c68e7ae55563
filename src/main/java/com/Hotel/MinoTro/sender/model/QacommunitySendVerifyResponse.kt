package com.Hotel.MinoTro.sender.model

/**
 * 二次验证：发送验证码
 */
class QacommunitySendVerifyResponse constructor(
    var message: String,
    var serviceCallDetail: String) : EbkBaseResponse()
