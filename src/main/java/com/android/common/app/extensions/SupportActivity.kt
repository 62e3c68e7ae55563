/*
 * Extension functions that let any Activity show toasts, normalise strings and open a dialog
 * fragment. Toasts pass the application context to ToastUtils, and the string helpers forward
 * unchanged to StringUtils. The dialog function turns its arguments into an EbkDialogExchangeModel
 * through its builder and hands the built model to EbkDialogHelper with the support fragment
 * manager.
 */
package com.android.common.app.extensions

import android.app.Activity
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.android.common.dialog.EbkDialogHelper
import com.android.common.dialog.app.EbkBaseDialogFragment
import com.android.common.dialog.app.EbkDialogCallBackContainer
import com.android.common.dialog.model.EbkDialogType
import com.android.common.model.exchangeModel.EbkDialogExchangeModel
import com.android.common.utils.GUIDUtils
import com.android.common.utils.StringUtils
import com.android.common.utils.toast.ToastUtils
import io.reactivex.functions.Consumer

//region Activity的扩展
fun Activity.toast(sequence: CharSequence?) {
    ToastUtils.show(applicationContext, sequence)
}

fun Activity.toast(@StringRes resId: Int) {
    ToastUtils.show(applicationContext, resId)
}

fun Activity.toast(sequence: CharSequence?, mobtask: Consumer<Int>?) {
    ToastUtils.show(applicationContext, sequence, mobtask)
}

fun Activity.toastLong(sequence: CharSequence?) {
    ToastUtils.showLong(applicationContext, sequence)
}

fun Activity.toastLong(@StringRes resId: Int) {
    ToastUtils.showLong(applicationContext, resId)
}

fun Activity.changeNull(str: String?): String? = StringUtils.changeNull(str)

fun Activity.changeNull(sequence: CharSequence?): CharSequence? =
        StringUtils.changeNull(sequence)

fun Activity.changeNullOrWhiteSpace(str: String?): String? = StringUtils.changeNullOrWhiteSpace(str)

fun Activity.changeNullOrWhiteSpace(sequence: CharSequence?): CharSequence? =
        StringUtils.changeNullOrWhiteSpace(sequence)

/**
 * A call that gives no tag gets a fresh GUID as its tag. The result is whatever
 * EbkDialogHelper.showDialogFragment returns, which may be null.
 */
fun FragmentActivity.dialog(
        type: EbkDialogType = EbkDialogType.EXCUTE,
        tag: String = GUIDUtils.guid(),
        negativeText: CharSequence = "",
        positiveText: CharSequence = "",
        title: CharSequence? = null,
        content: CharSequence? = null,
        backable: Boolean = true,
        spaceable: Boolean = false,
        container: EbkDialogCallBackContainer? = null
): EbkBaseDialogFragment? {
    var builder = EbkDialogExchangeModel.DialogExchangeModelBuilder(type, tag)
    // Button text depends on type. EXCUTE and EDIT set both buttons, and SINGLE reuses
    // negativeText as its one label. For example, SINGLE with negativeText "OK" and positiveText
    // "Yes" gives one "OK" button and drops "Yes". Any other type sets no button text.
    when (type) {
        EbkDialogType.EXCUTE, EbkDialogType.EDIT -> builder.setPositiveText(positiveText)
                .setNegativeText(negativeText)
        EbkDialogType.SINGLE -> builder.setSingleText(negativeText)
        else -> {}
    }
    builder.setDialogContext(content)
    // hasTitle is derived from title, so a null or empty title turns the title off without a
    // separate flag.
    builder.setDialogTitle(title).setBackable(backable).setSpaceable(spaceable)
            .setHasTitle(!StringUtils.isEmptyOrNull(title))
    return EbkDialogHelper.showDialogFragment(
            supportFragmentManager, builder.create(), container, null, this
    )
}
//endregion
