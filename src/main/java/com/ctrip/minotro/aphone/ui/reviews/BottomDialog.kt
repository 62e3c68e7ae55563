/*
 * Base dialog that sets the given layout in onCreate and pins its window to the bottom at full
 * width and content height. It can be cancelled by back or by an outside touch. It also holds
 * edited and deleted flags that subclasses set before dismissing.
 */
package com.ctrip.minotro.aphone.ui.reviews

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.ebkMSK.app.R

open class BottomDialog(ctx: Context, val layoutRes: Int, theme: Int = R.style.BottomDialog)
    : Dialog(ctx, theme) {

    var edited: Boolean = false
    var deleted: Boolean = false

    fun isEdited() = edited

    fun isDeleted() = deleted

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        this.setContentView(layoutRes)
        this.setCancelable(true)
        this.setCanceledOnTouchOutside(true)

        // Throws if the dialog has no window.
        val win: Window = this.window!!
        win.setGravity(Gravity.BOTTOM)
        val lp: WindowManager.LayoutParams = win.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        win.attributes = lp
    }
}
