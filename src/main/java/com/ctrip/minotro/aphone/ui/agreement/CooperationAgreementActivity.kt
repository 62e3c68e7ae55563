/*
 * Shows a contract's name and body text taken from the launching intent and lets the user tick an
 * agree toggle before submitting it. initViews copies the taskId, step and version extras into
 * fields that the submit click later packs into a SubmitThContractRequestType. The agree flag
 * decides whether submit does anything and which colour the submit button shows. Back, dismiss and
 * a successful submit all leave through goHome(true, intent), passing along the launching intent.
 */
package com.ctrip.minotro.aphone.ui.agreement

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.Hotel.MinoTro.sender.EbkSender
import com.Hotel.MinoTro.sender.EbkSenderCallback
import com.Hotel.MinoTro.sender.model.SubmitThContractRequestType
import com.Hotel.MinoTro.sender.model.SubmitThContractResponseType
import com.android.common.app.EbkBaseActivityKtFinal
import com.android.common.app.annotation.EbkAddTitleBar
import com.android.common.app.annotation.EbkContentViewRes
import com.android.common.app.annotation.EbkTitle
import com.ebkMSK.app.R

@EbkAddTitleBar
@EbkContentViewRes(R.layout.cooperation_agreement_activity)
@EbkTitle(R.string.cooperation_agreement_page_title)
class CooperationAgreementActivity :
    EbkBaseActivityKtFinal() {
    var agree: Boolean = false
    /**
     * These stay -1 until initViews runs, and getLongExtra/getIntExtra return the -1 default when
     * an extra is absent, so a missing extra is submitted as -1.
     */
    private var taskId: Long = -1
    private var step: Int = -1
    private var version: Int = -1

    override fun initViews() {
        super.initViews()
        taskId = intent.getLongExtra("taskId", -1)
        step = intent.getIntExtra("step", -1)
        version = intent.getIntExtra("version", -1)
        val contractName = intent.getStringExtra("name")
        // The body text is read from the "versionCode" extra and shown as-is in content_tv.
        val NewRules = intent.getStringExtra("versionCode")
        titleBar?.backButton?.setOnClickListener { goHome(true, intent) }
        findViewById<TextView>(R.id.title_tv).text = contractName
        findViewById<TextView>(R.id.content_tv).text = NewRules
    }

    override fun registerListener() {
        super.registerListener()
        findViewById<LinearLayout>(R.id.agree_layout).setOnClickListener {
            // Each tap flips the flag: it starts false, the first tap makes it true with a
            // selected image and a primary-coloured button, and a second tap returns it to the
            // grey button.
            agree = !agree
            val agreeImg = findViewById<ImageView>(R.id.agree_img)
            agreeImg.isSelected = agree

            if (agree) {
                findViewById<FrameLayout>(R.id.btn_submit).setBackgroundColor(resources.getColor(R.color.colorPrimary))
            } else {
                findViewById<FrameLayout>(R.id.btn_submit).setBackgroundColor(Color.parseColor("#c3c9d0"))
            }
        }

        findViewById<FrameLayout>(R.id.btn_dismiss).setOnClickListener {
            goHome(true, intent)
        }

        findViewById<FrameLayout>(R.id.btn_submit).setOnClickListener {
            // Taps while agree is false are ignored, so the grey button does nothing.
            if(!agree) {
                return@setOnClickListener
            }
            val requestType = SubmitThContractRequestType(taskId, step = step, version = version)
            EbkSender.submitThContract(requestType, object : EbkSenderCallback<SubmitThContractResponseType>() {
                override fun onSuccess(context: Context?, rspObj: SubmitThContractResponseType): Boolean {
                    // No failure handler is overridden here, so the page stays open unless the
                    // request succeeds.
                    goHome(true, intent)
                    return false
                }
            }, this@CooperationAgreementActivity)
        }
    }
}
