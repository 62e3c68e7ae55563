/*
 * Pairs a string tag with contact info that may be null.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelinfo

data class HotelContactItem(val tag:String, val item:HotelContactInfoDto?)
