/*
 * Formatting helpers for numbers and strings, plus small Android conveniences. toFixed formats a
 * number with String.format and then strips trailing zeros with subZeroAndDot, unless zero padding
 * is asked for. cut rounds a Float half-up through BigDecimal and maps NaN and infinities to 0, so
 * 3.14159f.cut(2) gives 3.14. ellipsize picks its cut from an Ellipsize position and adds the
 * placeholder on top of maxSize characters.
 */
package com.android.common.utils.extensions

import android.content.Context
import com.android.common.utils.toast.ToastUtils
import com.google.android.material.tabs.TabLayout
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 格式化Number类型-其他所有类型
 * @param digit 保留几位小数
 * @param appendZero 不足小数位，是否补0
 * @return String
 */
fun Number.toFixed(digit: Int = 2, appendZero: Boolean = false): String {
    // A negative digit count is clamped to zero, so -1 behaves like 0.
    val digit0 = maxOf(0, digit)

    // Example: 3.1 with digit 2 formats to "3.10"; appendZero keeps that, otherwise the zero is
    // stripped to "3.1". An Int such as 5 skips formatting and returns "5" whatever digit is.
    return when {
        appendZero -> "%.${digit0}f".format(this.toDouble())
        this is Int  -> "${this}"
        else -> "%.${digit0}f".format(this.toDouble()).subZeroAndDot()
    }
}

/**
 * 不会发生崩溃的闭包
 * @param noCrash
 */
fun neverCrash(noCrash: () -> Unit = {}) {
    // Only Exception subclasses are caught and dropped; Errors still propagate.
    try{
        noCrash.invoke()
    } catch (e: Exception){}
}

/**
 * 去掉文本尾部0，避免3.00，3.40这种
 */
fun String.subZeroAndDot(): String {
    // Without a dot after the first character the text comes back unchanged, so "100" keeps its
    // zeros.
    if(indexOf(".") > 0){
        // Strips every trailing zero and then a dangling dot: "3.400" gives "3.4", and "3.00"
        // gives "3." and then "3".
        val s = this.replace(Regex("0+?$"), "")
        return s.replace(Regex("[.]$"), "")
    }
    return this
}

/**
 * 截取
 * @param num Int
 * @return Float
 */
fun Float.cut(num : Int) = if (this.isNaN() || this.isInfinite()) 0f else BigDecimal(this.toDouble()).setScale(num, RoundingMode.HALF_UP).toFloat()

fun Context.toast(msg: String?){
    ToastUtils.show(this, msg)
}

fun TabLayout.onTabSelected(tab: (TabLayout.Tab) -> Unit) {
    this.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
        override fun onTabReselected(tab: TabLayout.Tab?) {}
        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        // Only selections reach the callback, and each call adds one more listener.
        override fun onTabSelected(selectedTab: TabLayout.Tab?) = tab.invoke(selectedTab!!)
    })
}

/**
 * 超出长度时按位置截取并加上占位符
 */
fun String.ellipsize(maxSize: Int, pos: Ellipsize, placeHolder: String = "..."): String {
    if(length > maxSize){
        return when {
            maxSize <= 0 -> ""
            else -> {
                val sb = StringBuilder()
                when (pos) {
                    // With "abcdefghij" and maxSize 4, START gives "...ghij" and END gives
                    // "abcd...".
                    Ellipsize.START -> sb.append(placeHolder).append(substring(length - maxSize))
                    Ellipsize.END -> sb.append(substring(0, maxSize)).append(placeHolder)
                    Ellipsize.MIDDLE -> {
                        // Keeps maxSize / 2 characters from each end, so maxSize 5 on "abcdefghij"
                        // gives "ab...ij".
                        val split =  maxSize / 2
                        sb.append(substring(0, split)).append(placeHolder).append(substring(length - split, length))
                    }
                }
                sb.toString()
            }
        }
    } else {
        return this
    }
}
