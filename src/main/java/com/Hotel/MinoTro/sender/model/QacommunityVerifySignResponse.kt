package com.Hotel.MinoTro.sender.model

/**
 * 二次验证：sign检查
 */
class QacommunityVerifySignResponse constructor(
    var userId: Long) : EbkBaseResponse()
