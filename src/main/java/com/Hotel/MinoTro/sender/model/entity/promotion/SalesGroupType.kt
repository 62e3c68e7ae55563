/*
 * Two sales group kinds, each with a fixed integer code.
 */
package com.Hotel.MinoTro.sender.model.entity.promotion

enum class SalesGroupType(val type:Int){
    TYPE_GROUP_SALES_PROMOTION(0),      //促销营销
    TYPE_GROUP_EVENT_REGISTER(1)        //活动报名
}
