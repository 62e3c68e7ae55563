/*
 * Fragment counterparts of the activity helpers. Toasts and string normalising use the fragment's
 * context, and dialog builds an EbkDialogExchangeModel and shows it through EbkDialogHelper. The
 * fragment passes itself as owner, along with its fragment manager and host activity.
 */
package com.android.common.app.extensions

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.android.common.dialog.EbkDialogHelper
import com.android.common.dialog.app.EbkBaseDialogFragment
import com.android.common.dialog.app.EbkDialogCallBackContainer
import com.android.common.dialog.model.EbkDialogType
import com.android.common.model.exchangeModel.EbkDialogExchangeModel
import com.android.common.utils.StringUtils
import com.android.common.utils.toast.ToastUtils
import io.reactivex.functions.Consumer

//region Fragment的扩展
fun Fragment.toast(sequence: CharSequence?) {
    ToastUtils.show(context, sequence)
}

fun Fragment.toast(@StringRes resId: Int) {
    ToastUtils.show(context, resId)
}

fun Fragment.toast(sequence: CharSequence?, mobtask: Consumer<Int>?) {
    ToastUtils.show(context, sequence, mobtask)
}

fun Fragment.toastLong(sequence: CharSequence?) {
    ToastUtils.showLong(context, sequence)
}

fun Fragment.toastLong(@StringRes resId: Int) {
    ToastUtils.showLong(context, resId)
}

fun Fragment.changeNull(sequence: CharSequence?): CharSequence? {
    return StringUtils.changeNull(sequence)
}

fun Fragment.changeNullOrWhiteSpace(sequence: CharSequence?): CharSequence? {
    return StringUtils.changeNullOrWhiteSpace(sequence)
}

/**
 * tag is required here too, so callers choose it rather than receiving a GUID.
 */
fun Fragment.dialog(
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
    var builder = EbkDialogExchangeModel.DialogExchangeModelBuilder(type, tag)
    // Only EXCUTE sets positive and negative text; EDIT falls into the empty branch with the other
    // types. For example, EDIT with positiveText "Save" sets no button text at all.
    when (type) {
        EbkDialogType.EXCUTE -> builder.setPositiveText(positiveText).setNegativeText(negativeText)
        EbkDialogType.SINGLE -> builder.setSingleText(negativeText)
        else -> {}
    }
    builder.setDialogContext(content)
    // hasTitle follows title: "Notice" gives true, and null or empty gives false.
    builder.setDialogTitle(title).setBackable(backable).setSpaceable(spaceable)
            .setHasTitle(!StringUtils.isEmptyOrNull(title))
    // Both this fragment and its activity are given to the helper, whereas the activity extension
    // passes null for the fragment.
    return EbkDialogHelper.showDialogFragment(
            fragmentManager, builder.create(), container, this, activity
    )
}

//endregion
