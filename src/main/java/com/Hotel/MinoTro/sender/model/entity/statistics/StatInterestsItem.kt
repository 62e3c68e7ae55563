/*
 * Holds a name and a drawable icon, plus text fields that are filled in after construction.
 */
package com.Hotel.MinoTro.sender.model.entity.statistics

import androidx.annotation.DrawableRes

data class StatInterestsItem(
    val name:String,
    @DrawableRes val iconResId:Int
){
    /**
     * These fields are left out of the data class equals, hashCode and copy.
     */
    var title:String?=null
    var desc:String?=null
    var conditionTitle:String?=null
    var conditionDesc:String?=null
}
