package com.Hotel.MinoTro.sender.model

/**
 * @param contactInfo 联系信息
 * @param virtualNumber 虚拟号码
 *
 */
data class OrderContactInfo(
    val contactInfo:ContactInfo?,
    val isNotSupportVirtualNum:Boolean?,
    val virtualNumber:String?
)
