/*
 * Dialog that shows a tapped string's Shark key, app id, locale and current value, and lets the
 * user edit that value and preview it on the tapped TextView. The constructors inflate the layout,
 * then setData fills it from SharkEditor.editKeyStores and wires up the three buttons.
 */
package com.ctrip.ibu.localization.shark.sharkeditor

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.SpannableString
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.android.R

class SharkEditPopView : Dialog {

    private var originValue : String = ""
    private var currentValue : String = ""
    private var sharkKey : String = ""

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        initView(context)
    }

    protected constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener) {
        initView(context)
    }

    private fun initView(context: Context) {
        val popView = View.inflate(context, R.layout.localization_editor_pop_view, null)
        setContentView(popView)
    }

    /**
     * originValue must be a suffixed key present in SharkEditor.editKeyStores. getValue throws for
     * a missing key, and that error or any missing view ends in IllegalArgumentException, with the
     * cause only logged.
     */
    fun setData (textView: TextView, originValue : String) {
        try {
            val editKeyStore = SharkEditor.editKeyStores.getValue(originValue)

            sharkKey = editKeyStore.sharkKey
            findViewById<TextView>(R.id.tvSharkKey)!!.text = sharkKey

            val appId = editKeyStore.appid

            this.originValue = originValue
            // The value shown is fetched again from Shark for the stored app id and key, rather
            // than taken from the argument.
            this.originValue = Shark.formatForApp(appId, sharkKey)
            findViewById<TextView>(R.id.tvOriginValue)!!.text = SharkEditor.removeKeySuffix(this.originValue)
            currentValue = this.originValue

             findViewById<EditText>(R.id.etContent)!!.setText(SharkEditor.removeKeySuffix(currentValue))
             findViewById<TextView>(R.id.tvAppId)!!.text = appId
             findViewById<TextView>(R.id.tvLocale)!!.text = editKeyStore.locale

            // Listeners are set on every setData call, replacing those from any earlier call.
            findViewById<Button>(R.id.btnClear)!!.setOnClickListener {
                findViewById<EditText>(R.id.etContent)!!.setText("")
            }
            findViewById<Button>(R.id.btnCancel)!!.setOnClickListener {
                dismiss()
            }
            findViewById<Button>(R.id.btnPreview)!!.setOnClickListener {
                dismiss()
                // Preview only replaces the tapped view's displayed text with the edited content;
                // nothing else is updated here.
                textView.text = SpannableString(findViewById<EditText>(R.id.etContent)!!.text.toString())
            }
        } catch (e: Exception) {
            Log.e("SharkEdit", "SharkEdit", e)
            throw IllegalArgumentException("set data error")
        }
    }
}
