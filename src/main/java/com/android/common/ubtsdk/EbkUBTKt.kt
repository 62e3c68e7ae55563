/*
 * Prefixes codes with UBT_CODE unless already present, so "5" gives "1109135", and null gives "".
 */
@file:JvmName("EbkUBTKt")

package com.android.common.ubtsdk

const val UBT_CODE : Int = 110913

fun getUBTCode(code : String?) : String = when {
    code.isNullOrBlank() -> code ?: ""
    code.startsWith(UBT_CODE.toString()) -> code
    else -> UBT_CODE.toString() + code
}
