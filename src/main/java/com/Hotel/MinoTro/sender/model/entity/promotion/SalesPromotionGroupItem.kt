/*
 * Immutable holder of a promotion group's titles, codes and visibility flag.
 */
package com.Hotel.MinoTro.sender.model.entity.promotion

data class SalesPromotionGroupItem(val title:String,val jumpTitle:String,val typeCode:Int,val type: Int,val isShow:Boolean)
