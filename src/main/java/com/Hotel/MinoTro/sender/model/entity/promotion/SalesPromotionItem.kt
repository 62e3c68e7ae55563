package com.Hotel.MinoTro.sender.model.entity.promotion

/**
 * 营销item entity
 */
data class SalesPromotionItem(val icon:Int,val title:String,val desc:String,val hotelNum:Int,val state:String,val stateCode:Int,val typeCode: Int,val type: Int)
