/*
 * Each plural category carries the key suffix that toString returns. Default and One add none.
 */
package com.ctrip.ibu.localization.shark

enum class SharkPluralType(private val type: String){
    Default(""),
    One(""),
    Two(".pluralsuffix.two"),
    Few(".pluralsuffix.few"),
    Many(".pluralsuffix.many"),
    Other(".pluralsuffix.other");

    override fun toString() = type
}
