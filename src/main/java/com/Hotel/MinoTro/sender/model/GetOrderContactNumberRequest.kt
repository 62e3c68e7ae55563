package com.Hotel.MinoTro.sender.model

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest

/*
* 获取订单关联的订单人号码和商家拨打如意号码
* */
data class GetOrderContactNumberRequest(
    val orderId: String
) : EbkBaseRequest(true)
