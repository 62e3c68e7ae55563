/*
 * Three sale kinds, each mapped to integer codes zero through two.
 */
package com.Hotel.MinoTro.sender.model.entity.promotion

enum class SalesType(val type:Int){
    TYPE_TONIGHT_SALE(0), //今晚特价
    TYPE_EVERY_DAY_SALE(1), //每天特惠
    TYPE_NEW_GUEST_SALE(2)  //新客特惠
}
