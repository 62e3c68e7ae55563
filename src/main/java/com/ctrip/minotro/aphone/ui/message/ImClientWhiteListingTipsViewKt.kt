/*
 * Shows a non-dismissable custom tips dialog through the fragment. The tips layout is inflated
 * into a callback container, and the container is passed to showDialog. The views in that layout
 * are wired only after the dialog exists, so their handlers can dismiss it. Both handlers write
 * the same storage flag before dismissing. Only the "look at" path forwards the click to the
 * caller's listener.
 */
@file:JvmName("ImClientWhiteListingTipsViewKt")

package com.ctrip.minotro.aphone.ui.message

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.android.common.app.EbkBaseFragment
import com.android.common.dialog.app.EbkDialogCallBackContainer
import com.android.common.dialog.model.EbkDialogType
import com.android.common.model.exchangeModel.EbkDialogExchangeModel
import com.ctrip.minotro.common.storage.Storage
import com.ebkMSK.app.R

/**
 * Shows the client whitelisting tips dialog; both the "look at" action and the close button
 * mark the tips as seen.
 */
fun showWhiteListingTips(fragment: EbkBaseFragment<*>, positiveClick: View.OnClickListener) {
    val builder = EbkDialogExchangeModel.DialogExchangeModelBuilder(EbkDialogType.CUSTOMER, "ClientWL")
        .setBackable(false)
        .setSpaceable(false)

    val container = EbkDialogCallBackContainer()
    // The custom view must be set on the container before showDialog is called, because the
    // container is what showDialog receives; it is inflated with no parent.
    container.customView = LayoutInflater.from(fragment.activity).inflate(R.layout.im_client_white_listing_tips_view, null)

    val dialog = fragment.showDialog(builder, container)

    // If the layout lacks this view, the lookup yields null and no listener is attached.
    val contentView: LinearLayout? = container.customView.findViewById<LinearLayout>(R.id.lookAt_view)
    contentView?.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            // This key string is written by both handlers and must match whatever reads the flag.
            Storage.writeBoolean(fragment.applicationContext, "EbkIM_ClientWhitelisting", true)
            dialog.dismissSelf()
            // The caller's listener runs only after the flag is stored and the dialog is
            // dismissed.
            positiveClick.onClick(v)
        }
    })

    val closeImg: AppCompatImageView? = container.customView.findViewById<AppCompatImageView>(R.id.close_img)
    closeImg?.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            Storage.writeBoolean(fragment.applicationContext, "EbkIM_ClientWhitelisting", true)
            dialog.dismissSelf()
        }
    })
}
