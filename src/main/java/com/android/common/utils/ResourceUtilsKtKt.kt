/*
 * Reads strings, arrays, drawables, colors and dimensions through EbkApplicationImpl.mContext, so
 * callers need no Context of their own. The Ex string getters pass "" as the default and wrap the
 * result in StringUtils.changeNull. The OrNull variants pass null as the default and return
 * String?.
 */
package com.android.common.utils

import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ctrip.minotro.aphone.EbkApplicationImpl
import com.orhanobut.logger.Logger

fun getStringEx(@StringRes id: Int) = StringUtils.changeNull(ResourceUtils.getString(EbkApplicationImpl.mContext,id,""))
fun getStringEx(@StringRes id: Int, vararg formatArgs: Any) = StringUtils.changeNull(ResourceUtils.getString(EbkApplicationImpl.mContext,id,"",*formatArgs))
fun getStringArrayEx(@ArrayRes id: Int) = ResourceUtils.getStringArray(EbkApplicationImpl.mContext,id)

fun getStringOrNullEx(@StringRes id: Int) : String? = ResourceUtils.getString(EbkApplicationImpl.mContext,id,null)
fun getStringOrNullEx(@StringRes id: Int, vararg formatArgs: Any): String?  = ResourceUtils.getString(EbkApplicationImpl.mContext,id,null,*formatArgs)
fun getDrawableEx(@DrawableRes id: Int): Drawable? = ResourceUtils.getDrawable(EbkApplicationImpl.mContext, id)
fun getColorEx(@ColorRes id: Int) = ContextCompat.getColor(EbkApplicationImpl.mContext,id)

/**
 * Offset truncates the pixel value, while Size rounds it and keeps a nonzero size at least 1 px. A
 * null context gives 0, and an exception such as a missing id is logged and also gives 0.
 */
fun getDimensionPixelOffset(@DimenRes id : Int) : Int = try {
    EbkApplicationImpl.mContext?.resources?.getDimensionPixelOffset(id) ?: 0
}catch (e : Exception){
    Logger.d(e)
    0
}

fun getDimensionPixelSize(@DimenRes id : Int) : Int = try {
    EbkApplicationImpl.mContext?.resources?.getDimensionPixelSize(id) ?: 0
}catch (e : Exception){
    Logger.d(e)
    0
}

/**
 * Null when the context is null, which applyDimension below passes straight on.
 */
fun getDisplayMetrics() = EbkApplicationImpl.mContext?.resources?.displayMetrics

/**
 * The dimen in pixels: getDimension has already applied the density, e.g. 10dp at density 2 gives
 * 20f; a missing context gives 0f.
 */
fun applyDimension(@DimenRes dimen : Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
        EbkApplicationImpl.mContext?.resources?.getDimension(dimen) ?: 0f, getDisplayMetrics())
