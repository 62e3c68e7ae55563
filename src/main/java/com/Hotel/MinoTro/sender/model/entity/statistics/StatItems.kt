/*
 * Integer codes one to three select a day, week or month statistics range.
 */
package com.Hotel.MinoTro.sender.model.entity.statistics

const val STAT_DATE_TYPE_DAY =1
const val STAT_DATE_TYPE_WEEK =2
const val STAT_DATE_TYPE_MONTH =3
