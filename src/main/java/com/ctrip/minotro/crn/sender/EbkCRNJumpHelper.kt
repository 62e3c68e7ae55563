/*
 * Opens and builds links to in-app CRN pages. Each jump method chooses a module name, a base URL
 * from EbkCRNContactValues, a request object, a page name and sometimes an extra map, then calls
 * openURL. openURL puts these into an EbkCRNConfig and an EbkCRNClient.Builder and passes the
 * built client to EbkCRNHelper.openCRNURL. getCRNURL builds the same client but returns the URL
 * string instead of navigating. CRNCommonRequest reads login, hotel, chat and push state when it
 * is constructed, so each jump sends that state as it is at call time.
 */
package com.ctrip.minotro.crn.sender

import android.content.Context

import com.Hotel.MinoTro.sender.model.crn.IMSettingRequest
import com.Hotel.MinoTro.sender.model.crn.OrderDetailRequest
import com.Hotel.MinoTro.sender.model.crn.OrderDetailRequestV2
import com.Hotel.MinoTro.sender.model.crn.OrderOperateRequestV2
import com.Hotel.MinoTro.sender.model.crn.OrderSearchRequestV2
import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest
import com.android.common.utils.JSONUtils
import com.android.common.utils.StringUtils
import com.ctrip.minotro.aphone.EbkApplicationImpl
import com.ctrip.minotro.aphone.language.EbkLanguage
import com.ctrip.minotro.aphone.manager.EbkAppGlobal
import com.ctrip.minotro.aphone.manager.EbkHotelInfoHelper
import com.ctrip.minotro.common.OSInfo
import com.ctrip.minotro.common.model.view.EbkMainMessageViewModel
import com.ctrip.minotro.common.storage.EbkConfigure
import com.ctrip.minotro.common.storage.Storage

import ctrip.android.ebooking.chat.util.EbkChatStorage

import com.google.gson.reflect.TypeToken

/**
 * Holds no mutable state: every jump builds a new request and a new builder, so calls do not
 * affect one another.
 */
object EbkCRNJumpHelper {

    /**
     * Keys for the extra map that openURL appends to the builder next to the request object.
     */
    private const val EXTRA_KEY_PAGE_NAME = "pageName"
    private const val EXTRA_KEY_MSG_VOICE = "IMMsgVoice"
    private const val EXTRA_KEY_ACCEPT_REVERSE = "acceptReverse"
    private const val EXTRA_KEY_PROMOTION_TYPE = "type"
    private const val EXTRA_KEY_CITY_ID = "cityId"
    private const val EXTRA_KEY_MASTER_HOTEL_ID = "masterHotelId"
    private const val EXTRA_KEY_USER_INFO = "userInfo"
    private const val EXTRA_KEY_USER_NAME = "userName"
    private const val EXTRA_KEY_LOGIN_NAME = "loginName"
    private const val EXTRA_KEY_IS_HIDE_PADDING = "isHidePadding"

    private const val EXTRA_KEY_HOTEL_ID = "hotelId"
    private const val EXTRA_KEY_HUID = "huID"

    private const val EXTRA_KEY_MORINING_TIME = "morningTime"
    private const val EXTRA_KEY_EVENING_TIME = "eveningTime"

    fun jumpCommentPage(context: Context) {
        // The module name, base URL and page name together choose the target page, while the new
        // CRNCommonRequest carries the current session values.
        val request = CRNCommonRequest()
        openURL(context, "ebk_Comment", EbkCRNContactValues.EBK_CRN_COMMENT_URL, request, "CommentPage")
    }

    fun jumpOrderListPage(context: Context) {
        val request = CRNCommonRequest()
        openURL(context, "ebk_Order", EbkCRNContactValues.EBK_CRN_ORDER_URL, request, "OrderListPage")
    }

    fun jumpFestivalPage(context: Context) {
        val request = CRNCommonRequest()
        openURL(context, "ebk_DataCenter", EbkCRNContactValues.EBK_CRN_DATA_CENTER_URL, request, "FestivalPage")
    }

    fun jumpContactBusManagerPage(context: Context) {
        val request = CRNCommonRequest()
        // The business manager contact page is reached through the Setting module rather than a
        // module of its own.
        openURL(context, "ebk_Setting", EbkCRNContactValues.EBK_CRN_SETTING_URL, request, "SettingContactBMPage")
    }

    /**
     * 联系携程：打开联系商务经理页
     */
    fun jumpContactUsPage(context: Context) {
        // Delegates, so "contact us" and the business manager page always open the same CRN page.
        jumpContactBusManagerPage(context)
    }

    /**
     * 个人中心（RN版，配置 isRNPersonalCenter 打开时使用），在设置模块中
     */
    fun jumpPersonalCenterPage(context: Context) {
        val request = CRNCommonRequest()
        // Uses the same module and base URL as the contact page; only the page name differs.
        openURL(context, "ebk_Setting", EbkCRNContactValues.EBK_CRN_SETTING_URL, request, "PersonalCenterPage")
    }

    fun jumpOrderSearchPage(context: Context, req: OrderSearchRequestV2) {
        // A non-null empty map is passed, so openURL still calls appendParams but adds no keys;
        // the caller's request supplies all page data.
        val extra = hashMapOf<String, Any>()
        openURL(context, "ebk_MSOrder", EbkCRNContactValues.EBK_CRN_ORDER_URL, req, "OrderListSearchPage", extra)
    }


    /**
     * 跳转订单操作指南页
     * @param context
     * @param req
     */
    fun jumpOrderOperatePage(context: Context, req: OrderOperateRequestV2) {
        val extra = hashMapOf<String, Any>()
        // Same module and base URL as the order list search, with a different page name.
        openURL(context, "ebk_MSOrder", EbkCRNContactValues.EBK_CRN_ORDER_URL, req, "OrderOperationGuidePage", extra)
    }


    /**
     * 跳转订单详情页
     * @param context
     * @param req
     */
    fun jumpOrderDetailPage(context: Context, req: OrderDetailRequestV2) {
        val extra = hashMapOf<String, Any>()
        // The same page name as jumpOrderDetail, but with a V2 request and without the morning and
        // evening times.
        openURL(context, "ebk_MSOrder", EbkCRNContactValues.EBK_CRN_ORDER_URL, req, "OrderDetailPage", extra)
    }


    /**
     * 结算页
     * @param context
     */
    fun jumpSettlementPage(context: Context) {
        val request = CRNCommonRequest()
        // The settlement navigation page uses its own module and base URL.
        openURL(context, "ebk_Settlement", EbkCRNContactValues.EBK_CRN_SETTLEMENT_URL, request, "SettlementNavPage")
    }


    /**
     * 跳转促销总页
     * @param context
     * @param extraJson 其他参数
     */
    fun jumpPromotionMainPage(context: Context, extraJson: String?) {
        val request = CRNCommonRequest()
        // A null or empty extraJson skips parsing, so all three fields keep their default "". For
        // {"promotionId":"12","selectTab":"2"}, promotionId becomes "12", selectTab becomes "2"
        // and activityId stays "".
        if (!StringUtils.isEmpty(extraJson)) {
            val map = JSONUtils.fromJson(extraJson, object : TypeToken<Map<String, String>>() {}.type) as Map<String, String>

            if (map.containsKey("promotionId")) {
                // The elvis fallback covers a key that is present with a JSON null value and keeps
                // the field non-null.
                request.promotionId = map["promotionId"] ?: ""
            }
            if (map.containsKey("activityId")) {
                request.activityId = map["activityId"] ?: ""
            }
            if (map.containsKey("selectTab")) {
                request.selectTab = map["selectTab"] ?: ""
            }
        }
        openURL(context, "ebk_MSEvent", EbkCRNContactValues.EBK_CRN_EVENT_URL, request, "PromotionNewMainPage")
    }


    /**
     * 设置页面
     * @param context
     * @param request
     */
    fun jumpSetting(context: Context, request: IMSettingRequest) {
        // The values are read from chat storage on each call, so the settings page gets the
        // current reverse-accept and message-voice choices.
        val extra = hashMapOf<String, String>()
        extra[EXTRA_KEY_ACCEPT_REVERSE] = EbkChatStorage.getIMReverse(context)
        extra[EXTRA_KEY_MSG_VOICE] = EbkChatStorage.getIMMsgVoice(context)
        openURL(context, "ebk_Setting", EbkCRNContactValues.EBK_CRN_SETTING_URL, request, "SettingTotalMainPage", extra)
    }


    /**
     * 跳转订单详情页
     * @param request
     */
    fun jumpOrderDetail(context: Context, request: OrderDetailRequest) {
        val extra = hashMapOf<String, Any>()
        // Adds the configured morning and evening order times, which the V2 detail jump does not
        // send.
        extra[EXTRA_KEY_MORINING_TIME] = EbkConfigure.orderMorningTime
        extra[EXTRA_KEY_EVENING_TIME] = EbkConfigure.orderEveningTime


        openURL(context, "ebk_MSOrder", EbkCRNContactValues.EBK_CRN_ORDER_URL, request, "OrderDetailPage", extra)
    }


    /**
     * 跳转账号页
     * @param context
     */
    fun jumpSwitchAccount(context: Context) {
        val extra = HashMap<String, Any>()
        // The currently chosen hotel code is sent under hotelId, in addition to the hotelId field
        // that CRNCommonRequest already holds.
        val hotelId = Storage.getChooseHotelCode(context)
        extra[EXTRA_KEY_HOTEL_ID] = hotelId
        // Opens under the ebk_Debug module with the send-order base URL, not the Setting module.
        openURL(context, "ebk_Debug", EbkCRNContactValues.EBK_CRN_SEND_ORDER_URL, CRNCommonRequest(), "AccountPage", extra)
    }


    /**
     * 操作指南
     * @param context
     */
    fun jumpOrderOperationGuidePage(context: Context, orderRequest: OrderDetailRequest) {
        val extra = HashMap<String, Any>()
        // Opens the same page as jumpOrderOperatePage but accepts the older OrderDetailRequest.
        openURL(context, "ebk_MSOrder", EbkCRNContactValues.EBK_CRN_ORDER_URL, orderRequest, "OrderOperationGuidePage", extra)
    }


    /**
     * An overload with no request: it forwards null as req, so only the page name and params shape
     * the target.
     */
    fun openURL(context: Context, moduleName: String, baseUrl: String, pagUrl: String? = null, params: Map<String, Any>? = null) {
        openURL(context, moduleName, baseUrl, null, pagUrl, params)
    }


    /**
     * pagUrl and params are applied only when they are non-null, so leaving them out keeps
     * whatever the builder holds by default.
     */
    fun openURL(context: Context, moduleName: String, baseUrl: String, req: Any?, pagUrl: String? = null, params: Map<String, Any>? = null) {
        val config = EbkCRNConfig()
        config.CRNModuleName = moduleName
        val builder = EbkCRNClient.Builder().crnBaseUrl(baseUrl).req(req).ebkCrnConfig(config)
        if (pagUrl != null) {
            builder.pagUrl(pagUrl)
        }
        if (params != null) {
            builder.appendParams(params)
        }
        // Navigation is left entirely to EbkCRNHelper; this method returns nothing and reports no
        // result.
        EbkCRNHelper.openCRNURL(context, builder.build())
    }


    /**
     * Mirrors openURL but returns the URL. Here pagUrl comes before req and req has no default, so
     * a caller that omits pagUrl must pass req by name.
     */
    fun <T> getCRNURL(moduleName: String, baseUrl: String, pagUrl: String? = null, req: T, params: Map<String, Any>? = null): String {
        val config = EbkCRNConfig()
        config.CRNModuleName = moduleName
        val builder = EbkCRNClient.Builder().crnBaseUrl(baseUrl).req(req).ebkCrnConfig(config)
        if (pagUrl != null) {
            builder.pagUrl(pagUrl)
        }
        if (params != null) {
            builder.appendParams(params)
        }
        return EbkCRNHelper.getCRNURL(builder.build())
    }

    /**
     * Every val is filled once in init from storage and helpers, so an instance is a snapshot;
     * create it right before navigating or its values may be stale.
     */
    class CRNCommonRequest : EbkBaseRequest(true) {

        val hotelStaffUid: String

        val hotelStaffNickName: String

        /* 是否是集团用户 */
        val isVirtualGroupUser: Boolean

        /* 是否是供应商用户 */
        val isProviderGroupUser: Boolean

        val LoginName: String

        val UserName: String

        val isEBK: Boolean

        val country: Int

        val isOverSeaHotel: Boolean

        /* IM begin */
        val isShowIM: Boolean

        val auth: String

        val hotelBelongToName: String

        val huid: Long
        /* IM end */

        val isChinese: Boolean

        val masterHotelId: Int


        val cityId: Int


        val hotelIDs: List<Int>

        val isOverSea: Boolean

        val isMainland: Boolean


        val hotelName: String

        val userType: Int

        val hotelId: String?

        val hotelCompanyId: Long

        /**
         * These vars default to "" so the page receives empty strings, not nulls;
         * jumpPromotionMainPage overwrites three of them from its JSON.
         */
        var promotionId: String

        var activityId: String

        var selectTab: String

        var specialId: String

        var tabId: String

        var signType: String

        /* 推送信息 begin */
        val clientToken: String?

        val clientId: String?

        val appList: Array<String?>?

        /* 推送信息 end */

        init {

            // The values are read in this order from the application-wide context, with a few read
            // through EbkApplicationImpl.getContext.
            masterHotelId = Storage.getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext());

            cityId = Storage.readIntFromApp("Hotel_City");

            hotelIDs = Storage.getChooseHotelIdList(EbkAppGlobal.getApplicationContext());

            isOverSea = EbkHotelInfoHelper.isOverseasHotel();

            // Derived from two checks: an overseas hotel gives isOverSea true and isMainland
            // false, and a Hong Kong, Macao or Taiwan hotel gives both false.
            isMainland = !EbkHotelInfoHelper.isOverseasHotel() && !EbkHotelInfoHelper.isHongKongOrMacaoOrTaiwan();

            //是否是集团用户
            isVirtualGroupUser = Storage.isHotelCompanyType(EbkAppGlobal.getApplicationContext());

            isProviderGroupUser = Storage.isVendorOrSupplierType(EbkAppGlobal.getApplicationContext());

            hotelName = Storage.getHotelName(EbkApplicationImpl.getContext())

            userType = Storage.getLoginType(EbkApplicationImpl.getContext())
            hotelId = Storage.getChooseHotelCode(EbkApplicationImpl.getContext())
            hotelCompanyId = Storage.getHotelCompanyFromContext(EbkAppGlobal.getApplicationContext())

            LoginName = Storage.getLoginName(EbkAppGlobal.getApplicationContext())

            UserName = Storage.getUserName(EbkAppGlobal.getApplicationContext())

            // A constant flag; every instance sends true.
            isEBK = true

            country = Storage.getHotelCountryFromApp()

            isOverSeaHotel = EbkHotelInfoHelper.isOverseasHotel();

            //region 聊天参数
            isShowIM = EbkChatStorage.getOrderWhitelistingStatus() && EbkMainMessageViewModel.isShowImViews() && !EbkHotelInfoHelper.isOverseasHotel()

            auth = EbkChatStorage.getAuth()

            hotelBelongToName = Storage.getHotelBelongToName(EbkAppGlobal.getApplicationContext())

            // Converted to Long at construction so the field always has a Long type.
            huid = Storage.getHuId().toLong()

            hotelStaffUid = Storage.getIMUid();

            hotelStaffNickName = EbkChatStorage.getHotelStaffName()

            //endregion

            isChinese = EbkLanguage.isDefaultLanguageInContext(EbkAppGlobal.getApplicationContext())

            //region 变量 默认参数

            promotionId = ""
            // The three promotion fields start empty, and the remaining three vars have no setter
            // in this object.
            activityId = ""
            selectTab = ""

            signType = ""
            specialId = ""
            tabId = ""

            //endregion

            //region push

            clientToken = EbkAppGlobal.generatePushId()

            clientId = Storage.getPushToken(EbkAppGlobal.getApplicationContext())

            // The list of installed packages on the device is attached to every common request.
            appList = OSInfo.getInstalledPackages()
            //endregion
        }
    }


}
