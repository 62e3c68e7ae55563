package com.Hotel.MinoTro.sender.model

/**
 * 联系信息
 *
 * @param tel 联系信息
 * @param telCaptcha 接口获取完号码后返回的验证码
 */
data class ContactInfo(
    val tel:String?,
    val telCaptcha:String?
)
