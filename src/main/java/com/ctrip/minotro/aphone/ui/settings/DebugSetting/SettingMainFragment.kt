/*
 * Runs a debug settings screen: it lists diagnostic identifiers, switches the backend environment,
 * and stores sub-environment routing, CRN bundle host and BOT_HOS overrides. initViews can first
 * apply a pending login switch from its arguments, then labels the rows, refills the four option
 * lists and calls registerListener, which attaches every row's click handler. Free-text rows go
 * through createEditDialog, which hands the entered text to a callback on positive click.
 * Environment changes go through switchEnvironment, which calls resetDebugState and then opens the
 * login route. Floating debug views are hidden while listeners are registered and shown again in
 * onStop.
 */
package com.ctrip.minotro.aphone.ui.settings.DebugSetting

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.Hotel.MinoTro.sender.EbkSenderHandler
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.android.common.app.EbkBaseFragmentKtFinal
import com.android.common.app.annotation.EbkContentViewRes
import com.android.common.app.extensions.dialog
import com.android.common.dialog.ActionSheet.ActionSheetDialog
import com.android.common.dialog.app.EbkBaseDialogFragment
import com.android.common.dialog.app.EbkDialogCallBackContainer
import com.android.common.dialog.app.EbkDialogHandleEvent
import com.android.common.dialog.app.EbkEditDialogFragment
import com.android.common.dialog.model.EbkDialogType
import com.android.common.model.EbkEnvironment
import com.android.common.utils.AppUtils
import com.android.common.utils.StatusBarUtils
import com.android.common.utils.StorageUtils
import com.android.common.utils.StringUtils
import com.android.common.utils.toast.ToastUtils
import com.android.common.widget.SettingsItemView
import com.ctrip.minotro.aphone.manager.ActivityStack
import com.ctrip.minotro.aphone.manager.EbkActivityFactory
import com.ctrip.minotro.aphone.manager.EbkAppGlobal
import com.ctrip.minotro.aphone.manager.EbkHotelInfoHelper
import com.ctrip.minotro.aphone.router.SchemeFilter
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity
import com.ctrip.minotro.aphone.zxing.ZxingScanActivity
import com.ctrip.minotro.common.storage.Storage
import com.ctrip.minotro.crn.sender.EbkCRNContactValues
import com.ctrip.minotro.crn.sender.EbkCRNHelper
import com.ctrip.minotro.crn.sender.EbkCRNJumpHelper
import com.ebkMSK.app.R
import com.example.ebkdebug.base.FloatViewManager
import com.example.ebkdebug.netWork.DebugConfig
import com.example.ebkdebug.ui.login.AccountEntity
import com.example.ebkdebug.ui.login.AccountType

import common.android.sender.retrofit2.utils.RetUtils

import ctrip.android.basebusiness.env.Env
import ctrip.android.ebooking.chat.EbkChatHelper
import ctrip.android.pushsdkv2.utils.DeviceUtil
import ctrip.android.service.clientinfo.ClientID
import ctrip.android.util.DeviceInfoUtil

/**
 * The layout must contain every SettingsItemView id looked up in initViews and registerListener,
 * and findViewById returns null for a missing id.
 */
@EbkContentViewRes(R.layout.settings_fragment)
@Route(path = "/debug/env/menu")
class SettingMainFragment : EbkBaseFragmentKtFinal() {

    /**
     * Each entry is "Label: value"; the token sheet copies only the text after the first ": ".
     */
    private val tokenInfoItems = ArrayList<String>()

    /**
     * Names are handed unchanged to EbkEnvironment.findByName when picked in the environment
     * sheet.
     */
    private val envNames = ArrayList<String>()

    /**
     * Fixed choices for the Ajax and IM routing sheets, refilled on each initViews call.
     */
    private val ajaxSubEnvs = ArrayList<String>()
    private val imSubEnvs = ArrayList<String>()

    override fun initViews(view: View) {
        super.initViews(view)
        // The key is removed before acting, so a later initViews on the same fragment finds no
        // argument and does not repeat the environment switch and login jump.
        arguments?.getSerializable(ARGUMENT_KEY)?.let {
            arguments?.remove(ARGUMENT_KEY)
            val performEntity = it as DebugPerformEntity<*>
            // Only a LOGIN entity carrying an AccountEntity triggers a switch: a DEBUG account
            // selects FAT, any other type selects PRD, and a null password is passed as "".
            if (performEntity.type == PerformType.LOGIN && performEntity.data != null && performEntity.data is AccountEntity) {
                val accountEntity = performEntity.data as AccountEntity
                switchEnvironment(if(accountEntity.type == AccountType.DEBUG) EbkEnvironment.FAT else EbkEnvironment.PRD , accountEntity.user, accountEntity.pwd ?: "")
            }
        }
        // subEnv, subEnvOfOrder and subEnvOfIM are set when the fragment is constructed, so these
        // labels show the values read at that time, with fallbacks fat2, fat2 and fat9.
        requireView().findViewById<SettingsItemView>(R.id.subEnvSettings_Layout).setText(
            "subEnv 路由($subEnv)")

        requireView().findViewById<SettingsItemView>(R.id.subEnvForOrderSettings_Layout).setText(
            "subEnv 路由 - 订单模块($subEnvOfOrder)")

        requireView().findViewById<SettingsItemView>(R.id.subEnvForIMSettings_Layout).setText(
            "subEnv 路由 - IM模块($subEnvOfIM)")

        // Shows "online", an entered IP, or an empty value after resetDebugState.
        requireView().findViewById<SettingsItemView>(R.id.crnEnv_Layout).setText(
            "crnEnv ip地址:" + Storage.readStringFromApp("crn_display_ip"))

        // Clearing first keeps a second initViews call from adding duplicate entries.
        tokenInfoItems.clear()
        envNames.clear()
        ajaxSubEnvs.clear()
        imSubEnvs.clear()
        tokenInfoItems.add("Token: " + Storage.getSenderToken(applicationContext))
        tokenInfoItems.add("SToken: " + EbkSenderHandler.getSToken())
        // The vendor push token is listed only on the four device brands checked here.
        if (DeviceUtil.isHWDevice(applicationContext) || DeviceUtil.isXMDevice(applicationContext)
            || DeviceUtil.isOppoDevice(applicationContext) || DeviceUtil.isViVoDevice(
                applicationContext
            )
        ) {
            tokenInfoItems.add(
                "VendorToken: " +
                        Storage.getPushToken(
                            applicationContext
                        )
            )
        }
        // These values are read once here; the sheet shows them unchanged until the view is
        // rebuilt.
        tokenInfoItems.add("Huid: " + Storage.getHuid())
        tokenInfoItems.add("MasterHotelId:" + EbkHotelInfoHelper.getMasterHotelId())
        tokenInfoItems.add(
            "已选酒店HotelIds: " +
                    StringUtils.listToString(EbkHotelInfoHelper.getChooseHotelIds(), ",")
        )
        tokenInfoItems.add("ClinetID: " + ClientID.getClientID())
        tokenInfoItems.add("PushId: " + EbkAppGlobal.generatePushId())

        envNames.add("PRD")
        envNames.add("UAT")
        envNames.add("FAT")

        ajaxSubEnvs.add("fat2")
        ajaxSubEnvs.add("fat38")
        ajaxSubEnvs.add("native")

        imSubEnvs.add("fat2")
        imSubEnvs.add("fat9")

        registerListener()
    }

    fun registerListener() {
        FloatViewManager.hideAll()

        // Adding the replacement to the back stack lets Back return to this menu.
        requireView().findViewById<SettingsItemView>(R.id.router_Layout).setOnClickListener {
            fragmentManager?.apply {
                beginTransaction().replace(
                    R.id.setting_fragment_container, RouterShowFragment()
                ).addToBackStack("").commit()
            }
        }

        requireView().findViewById<SettingsItemView>(R.id.scheme_Layout).setOnClickListener {
            // A null entry is passed to handleScheme as an empty string.
            createEditDialog("Scheme 跳转") { content ->
                SchemeFilter.handleScheme(activity_, content ?: "")
            }
        }

        requireView().findViewById<SettingsItemView>(R.id.wifi_Layout).setOnClickListener {
            EbkCRNJumpHelper.openURL(
                requireContext(), "ebk_ScanQRCodeBooking",
                EbkCRNContactValues.EBK_CRN_QRCODE_CHECKIN_URL,
                EbkCRNJumpHelper.CRNCommonRequest(), "WifiTest"
            )
        }

        requireView().findViewById<SettingsItemView>(R.id.statusbar_Layout).setOnClickListener {
            ToastUtils.show(
                context,
                "" + StatusBarUtils.getStatusBarHeight(context)
            )
        }

        requireView().findViewById<SettingsItemView>(R.id.weburls_Layout).setOnClickListener {
            val intent = Intent()
            intent.setClass(activity, WebUrlsActivity::class.java)
            startActivity(intent)
        }

        // The scan result comes back in onActivityResult, matched by scanRequestCode.
        requireView().findViewById<SettingsItemView>(R.id.scan_Layout).setOnClickListener {
            startActivityForResult(
                Intent(activity, ZxingScanActivity::class.java),
                scanRequestCode
            )
        }

        requireView().findViewById<SettingsItemView>(R.id.iwork_Layout).setOnClickListener {
            // The iWork launch happens only if that package is installed; otherwise a toast asks
            // the user to install it.
            if (DeviceInfoUtil.isAppInstalled(activity, "com.example.iWork")) {
                val params = StringBuilder()
                // The environment line reads FAT only when Env.isFAT() is true; any other
                // environment is reported as PRD.
                params.append("手机型号: ")
                    .append(RetUtils.getPhoneName())
                    .append("\n")
                    .append("App版本: ")
                    .append("1.0.1")
                    .append("\n")
                    .append("账号: ")
                    .append(Storage.getLoginName(applicationContext))
                    .append("\n")
                    .append("环境: ")
                    .append(if (Env.isFAT()) "FAT" else "PRD")
                    .append("\n")
                val quickIwork = Intent(Intent.ACTION_VIEW)
                quickIwork.data = Uri.parse("wireless://iwork/params=$params")
                // NEW_TASK is set on the intent that opens the external app.
                quickIwork.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(quickIwork)
            } else {
                ToastUtils.show(activity, "请先安装iWork")
            }
        }

        requireView().findViewById<SettingsItemView>(R.id.tokenInfo_Layout).setOnClickListener {
            val dialogSheet = ActionSheetDialog(
                activity_, "点击可显示完整信息并复制到剪切板",
                tokenInfoItems
            )
            // Example: "Huid: 42" copies "42", but "MasterHotelId:42" has no ": " and is copied
            // whole.
            dialogSheet.setOnClickItem { position, item ->
                var item_copy = item
                if (item.contains(": ")) {
                    item_copy = item.substring(item.indexOf(": ") + 2)
                }
                AppUtils.copyToClipboard(applicationContext, item_copy)
                (activity_ as MySettingsActivity).dialog(
                    EbkDialogType.SINGLE,
                    title = "已复制到剪切板",
                    content = item_copy
                )
            }
            dialogSheet.show()
        }

        requireView().findViewById<SettingsItemView>(R.id.envSettings_Layout).setOnClickListener {
            val dialogSheet =
                ActionSheetDialog(activity_, "环境切换需要重新登录", envNames)
            // Picking an entry calls switchEnvironment, so every pick clears the session and opens
            // login, even when the same environment is picked again.
            dialogSheet.setOnClickItem { _, item ->
                switchEnvironment(
                    EbkEnvironment.findByName(item)
                )
            }
            dialogSheet.show()
        }

        requireView().findViewById<SettingsItemView>(R.id.subEnvSettings_Layout)
            .setOnClickListener {
                createEditDialog("subEnv 路由") { content ->
                    Storage.writeStringToApp("EbkApp_CustomSubEnv", content)
                    requireView().findViewById<SettingsItemView>(R.id.subEnvSettings_Layout)
                        .setText("subEnv 路由($content)")
                }
            }

        // The label changes only for a non-empty BOT_HOS; otherwise the layout's own text stays.
        if (DebugConfig.BOT_HOS.length > 0) {
            requireView().findViewById<SettingsItemView>(R.id.botSettings_Layout)
                .setText("临时堡垒机(${DebugConfig.BOT_HOS})")
        }

        requireView().findViewById<SettingsItemView>(R.id.botSettings_Layout).setOnClickListener {
            createEditDialog("堡垒机地址") { content ->
                DebugConfig.BOT_HOS = content ?: ""
                if (DebugConfig.BOT_HOS.length > 0) {
                    requireView().findViewById<SettingsItemView>(R.id.botSettings_Layout)
                        .setText("临时堡垒机(${DebugConfig.BOT_HOS})")
                }
            }
        }

        requireView().findViewById<SettingsItemView>(R.id.subEnvForOrderSettings_Layout)
            .setOnClickListener {
                createEditDialog("订单模块 subEnv 路由") { content ->
                    Storage.writeStringToApp("EbkApp_CustomSubEnv_Order", content)
                    requireView().findViewById<SettingsItemView>(R.id.subEnvForOrderSettings_Layout)
                        .setText("subEnv 路由 - 订单模块($content)")
                }
            }

        requireView().findViewById<SettingsItemView>(R.id.subEnvForIMSettings_Layout)
            .setOnClickListener {
                val dialogSheet =
                    ActionSheetDialog(activity_, "IM路由切换", imSubEnvs)
                // The IM sub-env is written to the "EbkChat_minoTroChat" preferences, not to
                // Storage like the other sub-env entries.
                dialogSheet.setOnClickItem { _, item ->
                    StorageUtils.putString(
                        activity_,
                        "EbkChat_minoTroChat",
                        "EbkApp_CustomSubEnv_IM",
                        item
                    )
                    requireView().findViewById<SettingsItemView>(R.id.subEnvForIMSettings_Layout)
                        .setText("subEnv 路由 - IM模块($item)")
                }
                dialogSheet.show()
            }

        requireView().findViewById<SettingsItemView>(R.id.subEnvForAjaxSettings_Layout)
            .setOnClickListener {
                val dialogSheet =
                    ActionSheetDialog(activity_, "Ajax请求路由切换", ajaxSubEnvs)
                // The chosen Ajax sub-env goes straight to EbkSenderHandler; no label or stored
                // key is updated here.
                dialogSheet.setOnClickItem { _, item ->
                    EbkSenderHandler.changeAjaxSubEnv(item)
                }
                dialogSheet.show()
            }


        requireView().findViewById<SettingsItemView>(R.id.crnEnv_Layout).setOnClickListener {
            createEditDialog("crnEnv ip地址") { content ->
                val localUrl: String
                // Both keys are reset to the online state first, so an empty entry leaves CRN
                // pointed online.
                Storage.writeStringToApp("ebk_crn_local_url", "")
                Storage.writeStringToApp("crn_display_ip", "online")
                requireView().findViewById<SettingsItemView>(R.id.crnEnv_Layout)
                    .setText("crnEnv ip地址:online")
                if (!content.isNullOrEmpty()) {
                    localUrl = "http://$content:5389/index.android.bundle"
                    Storage.writeStringToApp("crn_display_ip", content)
                    Storage.writeStringToApp("ebk_crn_local_url", localUrl)
                    requireView().findViewById<SettingsItemView>(R.id.crnEnv_Layout)
                        .setText("crnEnv ip地址: $content")
                }
                // Called after the storage writes, so it runs with the values just stored.
                EbkCRNHelper.initCRNApiHost()
            }
        }

        requireView().findViewById<SettingsItemView>(R.id.sendOrder_Layout).setOnClickListener {
            EbkActivityFactory.openSendOrder()
        }

        requireView().findViewById<SettingsItemView>(R.id.switchAccount_Layout)
            .setOnClickListener {
                EbkCRNJumpHelper.jumpSwitchAccount(activity_)
            }

        requireView().findViewById<SettingsItemView>(R.id.crn_storage_key_manager)
            .setOnClickListener {
                ARouter.getInstance().build("/debug/crnStorageKeysManager").navigation()
            }

    }

    /**
     * Restores the floating views that registerListener hid.
     */
    override fun onStop() {
        super.onStop()

        FloatViewManager.showAll()
    }

    /**
     * 创建输入型弹出框
     */
    private fun createEditDialog(title: String, block: (content: String?) -> Unit) {
        // The callback reads dialog through the closure; it is assigned after dialog() returns,
        // and block runs only if the result is an EbkEditDialogFragment.
        var dialog: EbkBaseDialogFragment? = null
        val ebkDialogCallBackContainer = EbkDialogCallBackContainer()
        ebkDialogCallBackContainer.positiveClickCallBack = EbkDialogHandleEvent {
            if (dialog is EbkEditDialogFragment) {
                block.invoke((dialog as? EbkEditDialogFragment)?.editContent)
            }
        }
        dialog = (activity_ as MySettingsActivity).dialog(
            EbkDialogType.EDIT, title = title,
            container = ebkDialogCallBackContainer
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful scan with this request code is handled. A null data intent or a
        // missing result string throws at the non-null assertions.
        if (resultCode == Activity.RESULT_OK && requestCode == scanRequestCode) {
            val bundle = data?.extras
            val value = bundle!!.getString("EXTRA_SCAN_RESULT")
            // The scanned text is copied, shown for a short time, and then handled as a scheme, in
            // that order.
            AppUtils.copyToClipboard(activity_, value)
            ToastUtils.showDuration(
                activity, "$value\n已复制到剪切板",
                2
            )
            SchemeFilter.handleScheme(activity_, value!!)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 切换环境
     */
    private fun switchEnvironment(environment: EbkEnvironment, user: String = "", pwd: String = "") {
        // The order is: apply the environment, save its name, reset state and session, then open
        // login with the given or empty credentials.
        EbkSenderHandler.updateEnv(environment)
        EbkSenderHandler.saveCustomEnvironment(
            EbkEnvironment.getEvnName(
                environment
            )
        )
        resetDebugState()
        ARouter.getInstance().build("/login/login").withString("user", user).withString("pwd", pwd)
            .navigation()
    }

    /**
     * 重置调试状态，新账号切换登录
     */
    private fun resetDebugState() {
        // ajax请求路由地址重置
        EbkSenderHandler.initApiHost(true)
        EbkAppGlobal.initModules()

        Storage.writeStringToApp("ebk_crn_local_url", "")
        Storage.writeStringToApp("crn_display_ip", "")
        EbkCRNHelper.initCRNApiHost()

        // The home screen is removed from the activity stack before chat logout and session
        // clearing.
        ActivityStack.Instance().pop(HomeActivity::class.java)
        EbkChatHelper.logout(null)

        // The session is cleared last, after the host resets and chat logout.
        Storage.logoutAndClearSession(applicationContext)
    }

    companion object {
        /**
         * A null entity is stored as-is; initViews then skips the login switch because the
         * argument is null.
         */
        fun newInstance(entity: DebugPerformEntity<*>?): SettingMainFragment {
            return SettingMainFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARGUMENT_KEY, entity)
                }
            }
        }

        const val ARGUMENT_KEY = "argument"
    }

    /**
     * Initialized at construction and read by initViews for the routing labels, falling back to
     * fat2 when no value is set.
     */
    private val subEnv = EbkSenderHandler.getSubEnv() ?: "fat2"

    private val subEnvOfOrder = EbkSenderHandler.getSubEnvOfOrder() ?: "fat2"

    private val subEnvOfIM = EbkSenderHandler.getSubEnvOfIM() ?: "fat9"

    /**
     * Links the scan launch in registerListener to the check in onActivityResult.
     */
    private val scanRequestCode = 0x8888

}
