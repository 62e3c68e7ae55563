/*
 * Describes one service score rule; clickable is false when the caller does not pass it.
 */
package com.Hotel.MinoTro.sender.model.entity.statistics

data class StatServiceScoreRuleItem(
    val type:String,
    val name:String,
    val desc:String,
    val ruleDesc:String,
    val clickable:Boolean = false
)
