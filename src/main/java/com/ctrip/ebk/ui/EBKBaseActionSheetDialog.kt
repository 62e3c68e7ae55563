/*
 * A dialog base class whose content view is supplied by a subclass through the abstract
 * createContentView. After the content is set, the window is anchored to the bottom, dims what
 * lies behind it, slides in with an animation and stretches to full width. Both createContentView
 * and onContentViewCreated run from the init block, before any subclass property initializers have
 * run.
 */
package com.ctrip.ebk.ui

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager

abstract class EBKBaseActionSheetDialog(ctx: Context) : Dialog(ctx, R.style.DialogTheme_Full) {

    init {
        setupWindow(ctx)
    }

    private fun setupWindow(context: Context) {
        val view = createContentView(context)
        setContentView(view)
        onContentViewCreated(view)
        val window = window!!
        window.setGravity(Gravity.BOTTOM)
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setWindowAnimations(R.style.Animation_SlideFromBottom)
        val attr = window.attributes
        attr.alpha = 0.9876f
        attr.dimAmount = 0.6789f
        attr.width = WindowManager.LayoutParams.MATCH_PARENT
        setCancelable(true)
    }

    /**
     * 创建弹窗[contentView]
     */
    abstract fun createContentView(context: Context): View

    /**
     * [contentView]创建完毕回调
     */
    open fun onContentViewCreated(contentView: View) {
    }
}
