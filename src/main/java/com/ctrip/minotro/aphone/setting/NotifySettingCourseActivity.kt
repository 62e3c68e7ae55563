/*
 * Shows a guide screen that either displays a single reminder image or a push-notification course,
 * depending on a boolean intent extra. onCreate stores that extra in isWeChatRemind, sets the
 * title, toggles the two sections and then always calls applyDeviceTypeTips. The same field later
 * decides which page code getPageCode returns. applyDeviceTypeTips turns the integer from
 * AutoStartUtils.getDeviceType into step texts and remote images, and adds a fourth step only for
 * some codes. Two buttons send the user to the auto-start settings for that same device code and
 * to the notification settings.
 */
package com.ctrip.minotro.aphone.setting

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.android.common.app.EbkBaseActivityKtFinal
import com.android.common.app.annotation.EbkAddTitleBar
import com.android.common.app.annotation.EbkContentViewRes
import com.android.common.app.notification.EbkNotificationHelper
import com.android.common.imageloader.universalimageloader.core.ImageLoader
import com.android.common.utils.AutoStartUtils
import com.ebkMSK.app.R

import ebk.wireless.android.ui.tag.EBKButton

import kotlin.jvm.JvmField

/**
 * Reached through the route path in this annotation. No code here calls setContentView, so every
 * view id looked up below must come from the layout named in EbkContentViewRes.
 */
@Route(path = "/setting/notifycourse")
@EbkAddTitleBar
@EbkContentViewRes(R.layout.activity_order_setting_course)
class NotifySettingCourseActivity : EbkBaseActivityKtFinal() {
    /**
     * 从微信进入:true ;从系统推送进去:false
     */
    @JvmField
    var isWeChatRemind: Boolean? = null

    /**
     * Chooses one of two screens. When isWeChatRemind is true, only wechat_remind_layout is
     * visible; otherwise only push_course_layout is. The title string changes to match.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // getBooleanExtra returns false when the extra is missing, so an intent without it opens
        // the push-notification course.
        isWeChatRemind = intent.getBooleanExtra("isWeChatRemind", false)
        if(isWeChatRemind != null){
            if (isWeChatRemind!!) {
                title = getString(R.string.order_wechat_remind)
                findViewById<LinearLayout>(R.id.push_course_layout).setVisibility(View.GONE)
                findViewById<ImageView>(R.id.wechat_remind_layout).setVisibility(View.VISIBLE)
            } else {
                title = getString(R.string.order_push_course_title)
                findViewById<LinearLayout>(R.id.push_course_layout).setVisibility(View.VISIBLE)
                findViewById<ImageView>(R.id.wechat_remind_layout).setVisibility(View.GONE)
            }
        }
        // Runs in both modes, so the push-course texts are set and its images requested even when
        // push_course_layout is GONE.
        applyDeviceTypeTips()
    }

    /**
     * Comparing with == true means a null field, as before onCreate sets it, returns the
     * push-course page code instead of throwing.
     */
    override fun getPageCode(): String {
        return if (isWeChatRemind == true)
            resources.getString(R.string.page_NotifySettingCourseActivity_WeChat)
        else
            resources.getString(R.string.page_NotifySettingCourseActivity)
    }

    /**
     * Only defers to the base class. Nothing in this class reloads views here, so the content set
     * in onCreate stays as it was.
     */
    override fun onResume() {
        super.onResume()
    }

    override fun registerListener() {
        super.registerListener()
        // Passes a fresh AutoStartUtils.getDeviceType() value on each click. That is the same
        // source applyDeviceTypeTips uses, so the settings screen that opens and the steps shown
        // are chosen from one device code.
        findViewById<EBKButton>(R.id.auto_run_bt).setOnClickListener {
            AutoStartUtils.openAutoRunActivity(this, AutoStartUtils.getDeviceType())
        }
        // Opens the notification settings whatever the device code or isWeChatRemind.
        findViewById<EBKButton>(R.id.notify_bt).setOnClickListener {
            EbkNotificationHelper.goToSettings(this)
        }
    }

    /**
     * Maps the device code to the course content: a title, three step texts and three step images,
     * plus a fourth step for codes 2, 3 and 4. A code other than 0 to 5 matches no branch. In that
     * case every view keeps what the layout defines, including the visibility of ext_tips_layout.
     */
    private fun applyDeviceTypeTips() {
        val deviceType = AutoStartUtils.getDeviceType()
        when (deviceType) {
            // Code 0 uses the _default step texts but the same three image files as code 1.
            0 -> {
                findViewById<TextView>(R.id.push_course_title).setText(getString(R.string.order_push_course_content1))
                findViewById<TextView>(R.id.first_tips_content).setText(getString(R.string.order_push_course_content1_default))
                findViewById<TextView>(R.id.second_tips_content).setText(getString(R.string.order_push_course_content2_default))
                findViewById<TextView>(R.id.third_tips_content).setText(getString(R.string.order_push_course_content3_default))
                // Hidden explicitly because the three-step codes set no ext_tips text or image.
                // Without this, the layout's own visibility would decide whether that section
                // shows with whatever it holds.
                findViewById<LinearLayout>(R.id.ext_tips_layout).setVisibility(View.GONE)
                // ImageLoader fetches each remote image and puts it into the given view. The texts
                // above are set at once and do not wait for the images.
                ImageLoader.getInstance().displayImage("https://pages.static.example/ebk/order-setting/order_push_course_img1_huawei.png",
                        findViewById<ImageView>(R.id.first_tips_image))
                ImageLoader.getInstance().displayImage("https://pages.static.example/ebk/order-setting/order_push_course_img2_huawei.png",
                        findViewById<ImageView>(R.id.second_tips_image))
                ImageLoader.getInstance().displayImage("https://pages.static.example/ebk/order-setting/order_push_course_img3_huawei.png",
                        findViewById<ImageView>(R.id.third_tips_image))
            }
            // Code 1 shares its title and images with code 0 and differs only in the three step
            // texts.
            1 -> {
                findViewById<TextView>(R.id.push_course_title).setText(getString(R.string.order_push_course_content1))
                findViewById<TextView>(R.id.first_tips_content).setText(getString(R.string.order_push_course_content1_huawei))
                findViewById<TextView>(R.id.second_tips_content).setText(getString(R.string.order_push_course_content2_huawei))
                findViewById<TextView>(R.id.third_tips_content).setText(getString(R.string.order_push_course_content3_huawei))
                findViewById<LinearLayout>(R.id.ext_tips_layout).setVisibility(View.GONE)
                ImageLoader.getInstance().displayImage("https://pages.static.example/ebk/order-setting/order_push_course_img1_huawei.png",
                        findViewById<ImageView>(R.id.first_tips_image))
                ImageLoader.getInstance().displayImage("https://pages.static.example/ebk/order-setting/order_push_course_img2_huawei.png",
                        findViewById<ImageView>(R.id.second_tips_image))
                ImageLoader.getInstance().displayImage("https://pages.static.example/ebk/order-setting/order_push_course_img3_huawei.png",
                        findViewById<ImageView>(R.id.third_tips_image))
            }
            // Codes 2, 3 and 4 form the four-step group. Each uses title content9, makes
            // ext_tips_layout visible, and fills ext_tips_title, ext_tips_content and a fourth
            // image in ext_tips_image.
            2 -> {
                findViewById<TextView>(R.id.push_course_title).setText(getString(R.string.order_push_course_content9))
                findViewById<TextView>(R.id.first_tips_content).setText(getString(R.string.order_push_course_content1_xiaomi))
                findViewById<TextView>(R.id.second_tips_content).setText(getString(R.string.order_push_course_content2_xiaomi))
                findViewById<TextView>(R.id.third_tips_content).setText(getString(R.string.order_push_course_content3_xiaomi))
                findViewById<LinearLayout>(R.id.ext_tips_layout).setVisibility(View.VISIBLE)
                // Code 2 alone uses content8 for the extra step's title; codes 3 and 4 use
                // content7.
                findViewById<TextView>(R.id.ext_tips_title).setText(getString(R.string.order_push_course_content8))
                findViewById<TextView>(R.id.ext_tips_content).setText(getString(R.string.order_push_course_content4_xiaomi))
                ImageLoader.getInstance().displayImage("https://pages.static.example/ebk/order-setting/order_push_course_img1_xiaomi.png",
                        findViewById<ImageView>(R.id.first_tips_image))
                ImageLoader.getInstance().displayImage("https://pages.static.example/ebk/order-setting/order_push_course_img2_xiaomi.png",
                        findViewById<ImageView>(R.id.second_tips_image))
                ImageLoader.getInstance().displayImage("https://pages.static.example/ebk/order-setting/order_push_course_img3_xiaomi.png",
                        findViewById<ImageView>(R.id.third_tips_image))
                ImageLoader.getInstance().displayImage("https://pages.static.example/ebk/order-setting/order_push_course_img4_xiaomi.png",
                        findViewById<ImageView>(R.id.ext_tips_image))
            }
            // Same four-step structure as code 2, with its own suffixed step texts and image
            // files.
            3 -> {
                findViewById<TextView>(R.id.push_course_title).setText(getString(R.string.order_push_course_content9))
                findViewById<TextView>(R.id.first_tips_content).setText(getString(R.string.order_push_course_content1_vivo))
                findViewById<TextView>(R.id.second_tips_content).setText(getString(R.string.order_push_course_content2_vivo))
                findViewById<TextView>(R.id.third_tips_content).setText(getString(R.string.order_push_course_content3_vivo))
                findViewById<LinearLayout>(R.id.ext_tips_layout).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.ext_tips_title).setText(getString(R.string.order_push_course_content7))
                findViewById<TextView>(R.id.ext_tips_content).setText(getString(R.string.order_push_course_content4_vivo))
                ImageLoader.getInstance().displayImage("https://pages.static.example/ebk/order-setting/order_push_course_img1_vivo.png",
                        findViewById<ImageView>(R.id.first_tips_image))
                ImageLoader.getInstance().displayImage("https://pages.static.example/ebk/order-setting/order_push_course_img2_vivo.png",
                        findViewById<ImageView>(R.id.second_tips_image))
                ImageLoader.getInstance().displayImage("https://pages.static.example/ebk/order-setting/order_push_course_img3_vivo.png",
                        findViewById<ImageView>(R.id.third_tips_image))
                ImageLoader.getInstance().displayImage("https://pages.static.example/ebk/order-setting/order_push_course_img4_vivo.png",
                        findViewById<ImageView>(R.id.ext_tips_image))
            }
            // Uses the same title and ext_tips_title strings as code 3. Its step texts, extra text
            // and four images carry a different suffix.
            4 -> {
                findViewById<TextView>(R.id.push_course_title).setText(getString(R.string.order_push_course_content9))
                findViewById<TextView>(R.id.first_tips_content).setText(getString(R.string.order_push_course_content1_oppo))
                findViewById<TextView>(R.id.second_tips_content).setText(getString(R.string.order_push_course_content2_oppo))
                findViewById<TextView>(R.id.third_tips_content).setText(getString(R.string.order_push_course_content3_oppo))
                findViewById<LinearLayout>(R.id.ext_tips_layout).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.ext_tips_title).setText(getString(R.string.order_push_course_content7))
                findViewById<TextView>(R.id.ext_tips_content).setText(getString(R.string.order_push_course_content4_oppo))
                ImageLoader.getInstance().displayImage("https://pages.static.example/ebk/order-setting/order_push_course_img1_oppo.png",
                        findViewById<ImageView>(R.id.first_tips_image))
                ImageLoader.getInstance().displayImage("https://pages.static.example/ebk/order-setting/order_push_course_img2_oppo.png",
                        findViewById<ImageView>(R.id.second_tips_image))
                ImageLoader.getInstance().displayImage("https://pages.static.example/ebk/order-setting/order_push_course_img3_oppo.png",
                        findViewById<ImageView>(R.id.third_tips_image))
                ImageLoader.getInstance().displayImage("https://pages.static.example/ebk/order-setting/order_push_course_img4_oppo.png",
                        findViewById<ImageView>(R.id.ext_tips_image))
            }
            // Code 5 returns to the three-step form of codes 0 and 1, with its own step texts and
            // images, and hides ext_tips_layout.
            5 -> {
                findViewById<TextView>(R.id.push_course_title).setText(getString(R.string.order_push_course_content1))
                findViewById<TextView>(R.id.first_tips_content).setText(getString(R.string.order_push_course_content1_samsung))
                findViewById<TextView>(R.id.second_tips_content).setText(getString(R.string.order_push_course_content2_samsung))
                findViewById<TextView>(R.id.third_tips_content).setText(getString(R.string.order_push_course_content3_samsung))
                findViewById<LinearLayout>(R.id.ext_tips_layout).setVisibility(View.GONE)
                ImageLoader.getInstance().displayImage("https://pages.static.example/ebk/order-setting/order_push_course_img1_samsung.png",
                        findViewById<ImageView>(R.id.first_tips_image))
                ImageLoader.getInstance().displayImage("https://pages.static.example/ebk/order-setting/order_push_course_img2_samsung.png",
                        findViewById<ImageView>(R.id.second_tips_image))
                ImageLoader.getInstance().displayImage("https://pages.static.example/ebk/order-setting/order_push_course_img3_samsung.png",
                        findViewById<ImageView>(R.id.third_tips_image))
            }
        }

    }
}
