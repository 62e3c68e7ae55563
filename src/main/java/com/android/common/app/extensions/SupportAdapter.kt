/*
 * Gives BaseAdapter and RecyclerView.Adapter the same toast, string-normalising and dialog helpers
 * that activities have. Adapters hold no context here, so every toast goes through the
 * application-wide EbkApplicationImpl.mContext. The dialog helper finds the current activity
 * through EbkAppGlobal and reuses that activity's dialog extension. The button and title rules
 * applied there therefore hold for adapters as well.
 */
package com.android.common.app.extensions

import android.widget.BaseAdapter
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.android.common.dialog.app.EbkBaseDialogFragment
import com.android.common.dialog.app.EbkDialogCallBackContainer
import com.android.common.dialog.model.EbkDialogType
import com.android.common.utils.StringUtils
import com.android.common.utils.toast.ToastUtils
import com.ctrip.minotro.aphone.EbkApplicationImpl
import com.ctrip.minotro.aphone.manager.EbkAppGlobal
import io.reactivex.functions.Consumer

fun BaseAdapter.toast(sequence: CharSequence?) {
    // Any adapter can call this without a view or context of its own. Every toast helper in this
    // file uses the same shared context.
    ToastUtils.show(EbkApplicationImpl.mContext, sequence)
}

fun BaseAdapter.toast(@StringRes resId: Int) {
    ToastUtils.show(EbkApplicationImpl.mContext, resId)
}

fun BaseAdapter.toast(sequence: CharSequence?, mobtask: Consumer<Int>?) {
    ToastUtils.show(EbkApplicationImpl.mContext, sequence, mobtask)
}

fun BaseAdapter.toastLong(sequence: CharSequence?) {
    ToastUtils.showLong(EbkApplicationImpl.mContext, sequence)
}

fun BaseAdapter.toastLong(@StringRes resId: Int) {
    ToastUtils.showLong(EbkApplicationImpl.mContext, resId)
}

fun BaseAdapter.changeNull(sequence: CharSequence?): CharSequence? {
    return StringUtils.changeNull(sequence)
}

fun BaseAdapter.changeNullOrWhiteSpace(sequence: CharSequence?): CharSequence? {
    return StringUtils.changeNullOrWhiteSpace(sequence)
}

fun RecyclerView.Adapter<*>.toast(sequence: CharSequence?) {
    ToastUtils.show(EbkApplicationImpl.mContext, sequence)
}

fun RecyclerView.Adapter<*>.toast(@StringRes resId: Int) {
    ToastUtils.show(EbkApplicationImpl.mContext, resId)
}

fun RecyclerView.Adapter<*>.toast(sequence: CharSequence?, mobtask: Consumer<Int>?) {
    ToastUtils.show(EbkApplicationImpl.mContext, sequence, mobtask)
}

fun RecyclerView.Adapter<*>.toastLong(sequence: CharSequence?) {
    ToastUtils.showLong(EbkApplicationImpl.mContext, sequence)
}

fun RecyclerView.Adapter<*>.toastLong(@StringRes resId: Int) {
    ToastUtils.showLong(EbkApplicationImpl.mContext, resId)
}

fun RecyclerView.Adapter<*>.changeNull(sequence: CharSequence?): CharSequence? {
    return StringUtils.changeNull(sequence)
}

fun RecyclerView.Adapter<*>.changeNullOrWhiteSpace(sequence: CharSequence?): CharSequence? {
    return StringUtils.changeNullOrWhiteSpace(sequence)
}

/**
 * Unlike the activity version, tag has no default and must be supplied by the caller.
 */
fun RecyclerView.Adapter<*>.dialog(
        type: EbkDialogType = EbkDialogType.EXCUTE,
        tag: String,
        negativeText: CharSequence = "",
        positiveText: CharSequence = "",
        title: CharSequence? = null,
        content: CharSequence? = null,
        backable: Boolean = true,
        spaceable: Boolean = false,
        container: EbkDialogCallBackContainer? = null
): EbkBaseDialogFragment? {
    // The dialog is attached to whichever activity EbkAppGlobal reports as current, which is not
    // necessarily the one showing this adapter's views.
    val activity = EbkAppGlobal.currAppActivity()
    // When there is no current activity, or it is finishing or destroyed, nothing is shown and
    // null is returned, so callers must handle a null result.
    return when (activity == null || activity.isFinishingOrDestroyed) {
        true -> null
        else -> activity.dialog(type, tag, negativeText, positiveText, title, content, backable, spaceable, container)
    }
}
