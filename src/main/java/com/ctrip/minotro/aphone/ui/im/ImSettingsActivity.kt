/*
 * Edits the IM nickname and the message-push toggle. loadService fetches staff status info, fills
 * the nickname field, records uid and broadcasts an EbkHotelStaffInfoEvent. The title bar's done
 * button calls saveSettings, which rejects a blank nickname, stores the push choice locally, and
 * then sends the nickname change, closing the screen on success.
 */
package com.ctrip.minotro.aphone.ui.im

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.android.common.app.EbkBaseActivityKtFinal
import com.android.common.app.annotation.EbkAddTitleBar
import com.android.common.app.annotation.EbkContentViewRes
import com.android.common.app.annotation.EbkTitle
import com.android.common.app.extensions.toast
import com.android.common.app.rx.bus.EbkEventBus
import com.android.common.hui.utils.HUIKeyboardHelper
import com.android.common.utils.StringUtils
import com.android.common.utils.view.ViewUtils
import com.android.common.widget.ClearAppCompatEditText
import com.ctrip.minotro.aphone.manager.EbkActivityFactory
import com.ctrip.minotro.common.model.event.EbkHotelStaffInfoEvent
import com.ctrip.minotro.common.storage.Storage
import com.ebkMSK.app.R
import common.android.sender.retrofit2.RetApiException
import common.android.sender.retrofit2.callback.RetSenderCallback
import ctrip.android.ebooking.chat.sender.APPChangeMemberInfoToUserCenterRequestType
import ctrip.android.ebooking.chat.sender.APPChangeMemberInfoToUserCenterResponseType
import ctrip.android.ebooking.chat.sender.EbkChatSender
import ctrip.android.ebooking.chat.sender.GetHotelStaffStatusInfoResponseType
import ctrip.android.ebooking.chat.util.EbkChatStorage

@EbkAddTitleBar
@EbkContentViewRes(R.layout.im_activity_settings)
@EbkTitle(R.string.setting)
class ImSettingsActivity : EbkBaseActivityKtFinal() {
    /**
     * Filled from the staff-info response, and null until that arrives or when the response lacks
     * it.
     */
    private var uid: String? = null
    private var status: Int = -1
    /**
     * One request object is kept for the activity's life, so each save overwrites its nickname
     * before sending.
     */
    private val memberInfoRequest = APPChangeMemberInfoToUserCenterRequestType()

    override fun initViews() {
        super.initViews()
        titleBar?.setMenuText(R.string.done)
        titleBar?.menuTextView?.setOnClickListener { saveSettings() }
        // The push toggle starts from the stored preference.
        ViewUtils.setSelected(findViewById<ImageView>(R.id.imSettingsNotice_img), EbkChatStorage.isImMessagePush())
        // The self-help QA row appears only when the string form of the "selfHelpQAUrlScheme"
        // config value is non-empty; otherwise it is removed from the layout.
        if (!StringUtils.isEmptyOrNull(Storage.getEbkConfig("selfHelpQAUrlScheme").toString())) {
            findViewById<LinearLayoutCompat>(R.id.imSettings_selfHelpQA).visibility = View.VISIBLE
            findViewById<LinearLayoutCompat>(R.id.imSettings_selfHelpQA).setOnClickListener { EbkActivityFactory.openSetting() }
        } else {
            findViewById<LinearLayoutCompat>(R.id.imSettings_selfHelpQA).visibility = View.GONE
        }
    }

    override fun registerListener() {
        super.registerListener()
        // Tapping only flips the selected state on screen; nothing is stored until saveSettings
        // reads it.
        ViewUtils.setOnClickListener(findViewById<ImageView>(R.id.imSettingsNotice_img)) { ViewUtils.setSelected(findViewById<ImageView>(R.id.imSettingsNotice_img), !findViewById<ImageView>(R.id.imSettingsNotice_img).isSelected) }
        findViewById<ClearAppCompatEditText>(R.id.imSettingsUserName_ed)?.setOnEditorActionListener { v, actionId, event ->
            // IME actions may deliver no key event
            if (event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                // Only an Enter key event hides the keyboard and consumes the action; the false
                // branch leaves other actions to the editor's default handling.
                HUIKeyboardHelper.hideKeyboard(v)
                true
            } else false
        }
    }

    private fun setStatus(newStatus: Int) {
        this.status = newStatus
    }

    private fun saveSettings() {
        // A blank result after changeNullOrWhiteSpace stops here with a toast, before the push
        // preference is written or any request is sent.
        val name = StringUtils.changeNullOrWhiteSpace(findViewById<ClearAppCompatEditText>(R.id.imSettingsUserName_ed)?.text)
        memberInfoRequest.nickname = name.toString()
        if (memberInfoRequest.nickname.isNullOrBlank()) {
            toast(R.string.im_Settings_UserName_Empty)
            return
        }

        // The preference is persisted before the network call, so it sticks even if the nickname
        // request fails; if the image lookup gives null, push defaults to on.
        EbkChatStorage.setImMessagePush(findViewById<ImageView>(R.id.imSettingsNotice_img)?.isSelected ?: true)

        EbkChatSender.instance().changeMemberInfoToUserCenter(activity,
                memberInfoRequest , object : RetSenderCallback<APPChangeMemberInfoToUserCenterResponseType>() {
            override fun onSuccess(context: Context?, rspObj: APPChangeMemberInfoToUserCenterResponseType): Boolean {
                // The screen closes only after the server accepts the change.
                finish()
                return false
            }
        })
    }

    private fun bindStaffInfo(rspObj: GetHotelStaffStatusInfoResponseType?) {
        uid = rspObj?.hotelStaffStatusInfo?.uid
        ViewUtils.setEditText(findViewById<ClearAppCompatEditText>(R.id.imSettingsUserName_ed), rspObj?.hotelStaffStatusInfo?.nickName)
    }

    override fun loadService(clearCache: Boolean) {
        super.loadService(clearCache)
        // The loading views stay visible until onComplete hides them.
        setLoadingContentViewsVisibility(true)
        EbkChatSender.instance().getHotelStaffStatusInfo(applicationContext, object : RetSenderCallback<GetHotelStaffStatusInfoResponseType>() {
            override fun onSuccess(context: Context, rspObj: GetHotelStaffStatusInfoResponseType): Boolean {
                // The views are bound only while the activity is alive, but the event is posted
                // either way so other listeners still receive the staff info.
                if (!isFinishingOrDestroyed()) {
                    bindStaffInfo(rspObj)
                }
                EbkEventBus.postOnUiThread(EbkHotelStaffInfoEvent(rspObj))
                return false
            }

            override fun onComplete(context: Context): Boolean {
                setLoadingContentViewsVisibility(false)
                return super.onComplete(context)
            }

            override fun onFail(context: Context, ex: RetApiException): Boolean {
                return true
            }
        })
    }
}
