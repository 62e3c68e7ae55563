/*
 * Sends the app's backend calls through Retrofit services that share one OkHttp client setup.
 * Initializing the object builds the default client and Retrofit builder in initRetSend and
 * registers them under DEF_SERVICE. It then clears the cached API services and rebuilds them
 * through the service getters. Those getters look services up in RetHttpSendHandle's cache by key
 * and create them when the key is missing. Most send methods follow one path: resolve a send code,
 * wrap it in EbkRetMetaParams, pass request and params to EbkSenderHandler.redirectSendRequest,
 * call the matching EbkApiService method with a sub-environment string, then subscribe an observer
 * from getDefaultObserver that reports to the caller's EbkSenderCallback. Most order endpoints go
 * through service14000 with the order sub-environment, and the other endpoints use the default
 * service.
 */
package com.Hotel.MinoTro.sender

import android.content.Context

import androidx.annotation.StringRes

import com.Hotel.MinoTro.sender.model.EbkBaseResponse
import com.Hotel.MinoTro.sender.model.EbkBaseResponseData
import com.Hotel.MinoTro.sender.model.EbkRetHttpSendHandle
import com.Hotel.MinoTro.sender.model.GetOrderContactNumberRequest
import com.Hotel.MinoTro.sender.model.GetOrderContactNumberResponse
import com.Hotel.MinoTro.sender.model.GetThContractRequestType
import com.Hotel.MinoTro.sender.model.GetThContractResponseType
import com.Hotel.MinoTro.sender.model.SetBrowsePageRecordRequest
import com.Hotel.MinoTro.sender.model.SubmitThContractRequestType
import com.Hotel.MinoTro.sender.model.SubmitThContractResponseType
import com.Hotel.MinoTro.sender.model.entity.EbkUserInfoEntity
import com.Hotel.MinoTro.sender.model.entity.hotelinfo.HotelDepartmentInfo
import com.Hotel.MinoTro.sender.model.entity.settlement.DailyPrice
import com.Hotel.MinoTro.sender.model.entity.settlement.QuickPaySummaryEntity
import com.Hotel.MinoTro.sender.model.request.CTEbkBaseRequest
import com.Hotel.MinoTro.sender.model.request.ChangeRoomPriceRequestType
import com.Hotel.MinoTro.sender.model.request.CheckLoginRequestType
import com.Hotel.MinoTro.sender.model.request.DelHotelFAQRequestType
import com.Hotel.MinoTro.sender.model.request.DeleteRoomPriceRequestType
import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest
import com.Hotel.MinoTro.sender.model.request.EbkRetMetaParams
import com.Hotel.MinoTro.sender.model.request.FatchEbkQunarLoginWhitesRequest
import com.Hotel.MinoTro.sender.model.request.GetEbkUserInfoRequestType
import com.Hotel.MinoTro.sender.model.request.GetHTRedirectPageRequestType
import com.Hotel.MinoTro.sender.model.request.GetHotelFAQDetailRequestType
import com.Hotel.MinoTro.sender.model.request.GetHotelFAQRequestType
import com.Hotel.MinoTro.sender.model.request.GetNoticeRequestType
import com.Hotel.MinoTro.sender.model.request.GetQuestionnaireRequestType
import com.Hotel.MinoTro.sender.model.request.GetRoomPriceCalendarRequestType
import com.Hotel.MinoTro.sender.model.request.GetTendencyDetailInfoRequestType
import com.Hotel.MinoTro.sender.model.request.GetTendencyListInfoRequestType
import com.Hotel.MinoTro.sender.model.request.GetUpgradeUrl4BNBRequestType
import com.Hotel.MinoTro.sender.model.request.LogoutRequestType
import com.Hotel.MinoTro.sender.model.request.ReplyHotelFAQRequestType
import com.Hotel.MinoTro.sender.model.request.SendCaptchaRequestType
import com.Hotel.MinoTro.sender.model.request.SetEbkUserInfoRequestType
import com.Hotel.MinoTro.sender.model.request.audit.AuditOrder4APPRequest
import com.Hotel.MinoTro.sender.model.request.audit.GetHotelAuditOrder4APPRequest
import com.Hotel.MinoTro.sender.model.request.audit.GetHotelPreAuditedOrder4APPRequest
import com.Hotel.MinoTro.sender.model.request.comment.DeleteCommentReplyRequestType
import com.Hotel.MinoTro.sender.model.request.comment.GetHasThreePartCommentRequestType
import com.Hotel.MinoTro.sender.model.request.comment.GetThreePartCommentListRequestType
import com.Hotel.MinoTro.sender.model.request.comment.SetCommentReplyRequestType
import com.Hotel.MinoTro.sender.model.request.hotelinfo.GetContactInfoRequestType
import com.Hotel.MinoTro.sender.model.request.hotelinfo.GetHotelBasicInfoRequestType
import com.Hotel.MinoTro.sender.model.request.hotelinfo.GetHotelContactInfoRequestType
import com.Hotel.MinoTro.sender.model.request.hotelinfo.GetHotelDetailInfoRequestType
import com.Hotel.MinoTro.sender.model.request.hotelinfo.ModifyHotelBasicInfoRequestType
import com.Hotel.MinoTro.sender.model.request.hotelinfo.ModifyHotelContactInfoRequestType
import com.Hotel.MinoTro.sender.model.request.hotelinfo.ModifyHotelDetailInfoRequestType
import com.Hotel.MinoTro.sender.model.request.hotelinfo.SaveContactInfoRequestType
import com.Hotel.MinoTro.sender.model.request.im.GetIMLoginAuthCodeRequest
import com.Hotel.MinoTro.sender.model.request.im.GetNotifyRequestType
import com.Hotel.MinoTro.sender.model.request.im.ImHeartbeatLinkRequestType
import com.Hotel.MinoTro.sender.model.request.im.SaveIMTraceRequest
import com.Hotel.MinoTro.sender.model.request.im.SetNotifyReadRequestType
import com.Hotel.MinoTro.sender.model.request.main.GetGridModuleDynamicInfoRequestType
import com.Hotel.MinoTro.sender.model.request.main.GetHomePageCardsRequestType
import com.Hotel.MinoTro.sender.model.request.main.QueryBannersRequestType
import com.Hotel.MinoTro.sender.model.request.main.QueryRealTimeDataRequestType
import com.Hotel.MinoTro.sender.model.request.main.UserBindPhoneRequestType
import com.Hotel.MinoTro.sender.model.request.order.AcceptAutoConfirmOrderRequest
import com.Hotel.MinoTro.sender.model.request.order.ActOrderEvaluationRequest
import com.Hotel.MinoTro.sender.model.request.order.ChangeBookingNoForAppRequest
import com.Hotel.MinoTro.sender.model.request.order.ConfirmCreditOrderRequest
import com.Hotel.MinoTro.sender.model.request.order.GetOrderDetailRequest
import com.Hotel.MinoTro.sender.model.request.order.GetOrderFullRoomCalendarRequest
import com.Hotel.MinoTro.sender.model.request.order.GetOrderLogRequest
import com.Hotel.MinoTro.sender.model.request.order.GetRefuseOrderOptionRequest
import com.Hotel.MinoTro.sender.model.request.order.OrderOperateRequest
import com.Hotel.MinoTro.sender.model.request.order.QueryOrderEvaluationRequest
import com.Hotel.MinoTro.sender.model.request.order.QueryOrderListRequest
import com.Hotel.MinoTro.sender.model.request.order.QueryUnProcessOrderListRequest
import com.Hotel.MinoTro.sender.model.request.order.SaveAuditInfoRequest
import com.Hotel.MinoTro.sender.model.request.order.SetOrderRoomNoStatusRequest
import com.Hotel.MinoTro.sender.model.request.settlement.ApplyWithdrawForAppRequest
import com.Hotel.MinoTro.sender.model.request.settlement.ConfirmFGBillRequestType
import com.Hotel.MinoTro.sender.model.request.settlement.GetBankAccountInfoRequest
import com.Hotel.MinoTro.sender.model.request.settlement.GetBookingStateBatchDetailRequestType
import com.Hotel.MinoTro.sender.model.request.settlement.GetHotelCommissionBatchListRequestType
import com.Hotel.MinoTro.sender.model.request.settlement.GetHotelCommissionDetailRequestType
import com.Hotel.MinoTro.sender.model.request.settlement.GetPaymentTypeRequest
import com.Hotel.MinoTro.sender.model.request.settlement.GetQuickPayBankAccountInfoRequest
import com.Hotel.MinoTro.sender.model.request.settlement.GetQuickPayInvoiceInfoRequest
import com.Hotel.MinoTro.sender.model.request.settlement.GetQuickPayOrderRoomPriceRequest
import com.Hotel.MinoTro.sender.model.request.settlement.GetQuickPaySummaryRequest
import com.Hotel.MinoTro.sender.model.request.settlement.GetSettlementBoardAmountRequestType
import com.Hotel.MinoTro.sender.model.request.settlement.SearchOnlinePayRequestType
import com.Hotel.MinoTro.sender.model.request.vendor.UpdateAccountMappingClientTokenRequest
import com.Hotel.MinoTro.sender.model.response.ChangeRoomPriceResponseType
import com.Hotel.MinoTro.sender.model.QacommunitySendVerifyRequest
import com.Hotel.MinoTro.sender.model.QacommunitySendVerifyResponse
import com.Hotel.MinoTro.sender.model.QacommunityVerifyRequest
import com.Hotel.MinoTro.sender.model.QacommunityVerifyResponse
import com.Hotel.MinoTro.sender.model.request.ChangeHotelRequestType
import com.Hotel.MinoTro.sender.model.request.QueryHotelListRequestType
import com.Hotel.MinoTro.sender.model.request.hotelStatistics.FollowBusinessOpportunityTaskRequestType
import com.Hotel.MinoTro.sender.model.request.hotelStatistics.ReplyBusinessOpportunityTaskRequestType
import com.Hotel.MinoTro.sender.model.response.ChangeHotelResponseType
import com.Hotel.MinoTro.sender.model.response.QueryHotelListResponseType
import com.Hotel.MinoTro.sender.model.response.hotelStatistics.QueryBusinessOpportunityTasksRequestType
import com.Hotel.MinoTro.sender.model.response.hotelStatistics.QueryBusinessOpportunityTasksResponseType
import com.Hotel.MinoTro.sender.model.response.CheckLoginResponseType
import com.Hotel.MinoTro.sender.model.response.DeleteRoomPriceResponseType
import com.Hotel.MinoTro.sender.model.response.FatchEbkQunarLoginWhitesResponse
import com.Hotel.MinoTro.sender.model.response.GetEbkUserInfoResponseType
import com.Hotel.MinoTro.sender.model.response.GetHTRedirectPageResponseType
import com.Hotel.MinoTro.sender.model.response.GetHotelFAQDetailResponseType
import com.Hotel.MinoTro.sender.model.response.GetHotelFAQResponseType
import com.Hotel.MinoTro.sender.model.response.GetNoticeResponseType
import com.Hotel.MinoTro.sender.model.response.GetQuestionnaireResponseType
import com.Hotel.MinoTro.sender.model.response.GetRoomPriceCalendarResponseType
import com.Hotel.MinoTro.sender.model.response.GetTendencyDetailInfoResponseType
import com.Hotel.MinoTro.sender.model.response.GetTendencyListInfoResponseType
import com.Hotel.MinoTro.sender.model.response.GetUpgradeUrl4BNBResponseType
import com.Hotel.MinoTro.sender.model.response.ReplyHotelFAQResponseType
import com.Hotel.MinoTro.sender.model.response.SetEbkUserInfoResponseType
import com.Hotel.MinoTro.sender.model.response.audit.AuditOrder4APPResponse
import com.Hotel.MinoTro.sender.model.response.audit.GetHotelAuditOrder4APPResponse
import com.Hotel.MinoTro.sender.model.response.audit.GetHotelPreAuditedOrder4APPResponse
import com.Hotel.MinoTro.sender.model.response.comment.DeleteCommentReplyResponseType
import com.Hotel.MinoTro.sender.model.response.comment.GetHasThreePartCommentResponseType
import com.Hotel.MinoTro.sender.model.response.comment.GetThreePartCommentListResponseType
import com.Hotel.MinoTro.sender.model.response.comment.SetCommentReplyResponseType
import com.Hotel.MinoTro.sender.model.response.hotelinfo.GetContactInfoResponseType
import com.Hotel.MinoTro.sender.model.response.hotelinfo.GetHotelBasicInfoResponseType
import com.Hotel.MinoTro.sender.model.response.hotelinfo.GetHotelContactInfoResponseType
import com.Hotel.MinoTro.sender.model.response.hotelinfo.GetHotelDetailInfoResponseType
import com.Hotel.MinoTro.sender.model.response.hotelinfo.ModifyHotelBasicInfoResponseType
import com.Hotel.MinoTro.sender.model.response.hotelinfo.ModifyHotelContactInfoResponseType
import com.Hotel.MinoTro.sender.model.response.hotelinfo.ModifyHotelDetailInfoResponseType
import com.Hotel.MinoTro.sender.model.response.hotelinfo.SaveContactInfoResponseType
import com.Hotel.MinoTro.sender.model.response.im.GetIMAccountInfoResponseType
import com.Hotel.MinoTro.sender.model.response.im.GetIMLoginAuthCodeResponseType
import com.Hotel.MinoTro.sender.model.response.im.GetNotifyResponseType
import com.Hotel.MinoTro.sender.model.response.main.GetAppGridResponseType
import com.Hotel.MinoTro.sender.model.response.main.GetCommunityUnreadResponseType
import com.Hotel.MinoTro.sender.model.response.main.GetGridModuleDynamicInfoResponseType
import com.Hotel.MinoTro.sender.model.response.main.GetHomePageCardsResponseType
import com.Hotel.MinoTro.sender.model.response.main.QueryBannersResponseType
import com.Hotel.MinoTro.sender.model.response.main.QueryRealTimeDataResponseType
import com.Hotel.MinoTro.sender.model.response.main.ShowSignInEntranceResponseType
import com.Hotel.MinoTro.sender.model.response.main.UserBindPhoneResponseType
import com.Hotel.MinoTro.sender.model.response.order.AcceptAutoConfirmOrderResponse
import com.Hotel.MinoTro.sender.model.response.order.ChangeBookingNoForAppResponse
import com.Hotel.MinoTro.sender.model.response.order.ConfirmCreditOrderResponse
import com.Hotel.MinoTro.sender.model.response.order.GetOrderChannelsResponse
import com.Hotel.MinoTro.sender.model.response.order.GetOrderDetailResponse
import com.Hotel.MinoTro.sender.model.response.order.GetOrderFullRoomCalendarResponse
import com.Hotel.MinoTro.sender.model.response.order.GetOrderLogResponse
import com.Hotel.MinoTro.sender.model.response.order.GetRefuseOrderOptionResponse
import com.Hotel.MinoTro.sender.model.response.order.QueryOrderEvaluationResponse
import com.Hotel.MinoTro.sender.model.response.order.QueryOrderListResponse
import com.Hotel.MinoTro.sender.model.response.order.QueryUnProcessOrderListResponse
import com.Hotel.MinoTro.sender.model.response.order.SetOrderRoomNoStatusResponse
import com.Hotel.MinoTro.sender.model.response.settlement.ApplyWithdrawForAppResponse
import com.Hotel.MinoTro.sender.model.response.settlement.ConfirmFGBillResponseType
import com.Hotel.MinoTro.sender.model.response.settlement.GetBankAccountInfoResponse
import com.Hotel.MinoTro.sender.model.response.settlement.GetBookingStateBatchDetailResponseType
import com.Hotel.MinoTro.sender.model.response.settlement.GetH5AuthResponseType
import com.Hotel.MinoTro.sender.model.response.settlement.GetHotelCommissionBatchListResponseType
import com.Hotel.MinoTro.sender.model.response.settlement.GetHotelCommissionDetailResponseType
import com.Hotel.MinoTro.sender.model.response.settlement.GetPaymentTypeResponse
import com.Hotel.MinoTro.sender.model.response.settlement.GetQuickPayBankAccountInfoResponse
import com.Hotel.MinoTro.sender.model.response.settlement.GetQuickPayInvoiceInfoResponse
import com.Hotel.MinoTro.sender.model.response.settlement.GetSettlementBoardAmountResponseType
import com.Hotel.MinoTro.sender.model.response.settlement.SearchOnlinePayResponseType
import com.Hotel.MinoTro.sender.model.response.vendor.UpdateAccountMappingClientTokenResponse
import com.android.common.model.EbkEnvironment
import com.android.common.ubtsdk.getUBTCode
import com.android.common.utils.StringUtils
import com.ctrip.minotro.aphone.EbkApplicationImpl
import com.ctrip.minotro.aphone.deviceInfo.AddPhoneCollectionInfoRequestType
import com.ctrip.minotro.aphone.deviceInfo.AddPhoneCollectionInfoResponseType
import com.ctrip.minotro.common.storage.Storage
import com.ebkMSK.app.R
import com.example.ebkdebug.netWork.DebugInterceptor

import common.android.sender.retrofit2.RetBaseObserver
import common.android.sender.retrofit2.RetHttpSend
import common.android.sender.retrofit2.RetHttpSendHandle
import common.android.sender.retrofit2.RetSenderFoundation
import common.android.sender.retrofit2.model.IRetResponse
import common.android.sender.retrofit2.model.RetSenderOptions

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Singleton that extends RetHttpSend and overrides its getDefaultOptions,
 * getDefOkHttpClientBuilder, createDefOkHttpClientBuilder and reCreateService hooks to plug in
 * this app's client and options. The suppression covers the upper-case private property names
 * below.
 */
@Suppress("PrivatePropertyName")
object EbkSender : RetHttpSend() {

    /**
     * Cache key for the default API service. initRetSend also stores the default OkHttp builder,
     * Retrofit builder and options under this key, and the service getter reads the Retrofit
     * builder back by it.
     */
    private var DEF_SERVICE = "EbkAppSent_DefApiService"
    /**
     * Cache key for the service built on the IM base URL; reCreateService removes it before
     * reading imService again.
     */
    private var IM_SERVICE = "EbkAppSent_IMApiService"
    /**
     * Cache key for the service whose host can be overridden by a JVM system property; see
     * realTimeService.
     */
    private var REALTIME_SERVICE = "EbkAppSent_RealTimeService"
    /**
     * Prefix for services built from a URL path. Their cache key is this prefix plus the path, for
     * example "EbkAppSent_DefApiService_ID__14000/bjjson/", and reCreateService removes every key
     * the handle reports for this prefix.
     */
    private var SERVICE_ID = "EbkAppSent_DefApiService_ID__"
    /**
     * Cache key for the service whose base URL depends on the custom environment; see
     * statisticsService.
     */
    private var STATISTICS_SERVICE = "EbkAppSent_STApiService"

    /**
     * Resolved on every read: the cached default service is returned when present, otherwise one
     * is created and cached. After reCreateService removes DEF_SERVICE, the next read therefore
     * builds a fresh instance.
     */
    val service: EbkApiService
        get() {
            var tmpService = getService(DEF_SERVICE) as EbkApiService?
            if (tmpService == null) {
                // Creates the service from the Retrofit builder that initRetSend registered under
                // DEF_SERVICE, then stores it under the same key so later reads hit the cache.
                tmpService = createService(RetHttpSendHandle.instance().cacheRetrofitBuilder[DEF_SERVICE], EbkApiService::class.java, DEF_SERVICE)
                RetHttpSendHandle.instance().putCacheApiService(DEF_SERVICE, tmpService)
            }
            // The non-null assertion throws a NullPointerException if createService produced null.
            return tmpService!!
        }

    /**
     * Evaluated once when the object is first used. Kotlin runs property initializers and init
     * blocks in declaration order, so this line runs before the init block below calls
     * initRetSend. The path is appended to EbkSendConstantValues.SEND_API_HOST by getServiceForId.
     */
    val service13996: EbkApiService = getServiceForId("13996/bjjson/")

    /**
     * Same construction as service13996 but for the 14000 path. Most order-list and order-action
     * methods below send through this instance.
     */
    val service14000: EbkApiService = getServiceForId("14000/bjjson/")

    /**
     * Runs after service13996 and service14000 are assigned, and registers the non-debug client
     * configuration.
     */
    init {
        // Passing false means the default client is built without debug mode;
        // getDefOkHttpClientBuilder uses the same flag when it has to rebuild.
        initRetSend(false)
    }

    /**
     * The base URL is chosen on every read. EbkEnvironment.FAT selects a fixed test address, and
     * any other environment selects the fixed production address for the 13996 json path. Both the
     * URL and the STATISTICS_SERVICE key are handed to getService each time.
     */
    private val statisticsService: EbkApiService
        get() {
            val baseSoaUrl = if (EbkSenderHandler.getCustomEnvironment() == EbkEnvironment.FAT) "http://203.0.113.10:6688/SOA2Api/EbkMiscWsApp-FAT2/json/" else "https://m.hotel-partner.example/restapi/soa2/13996/bjjson/"
            return getService(baseSoaUrl, STATISTICS_SERVICE)
        }

    /**
     * The base URL comes from EbkSenderHandler.getIMBaseUrl at each read and is cached under
     * IM_SERVICE.
     */
    private val imService: EbkApiService
        get() {
            val baseUrl = EbkSenderHandler.getIMBaseUrl()
            return getService(baseUrl, IM_SERVICE)
        }

    /**
     * The host comes from the JVM system property ebk.realtime.host, with a fixed default address
     * when the property is unset; the result is cached under REALTIME_SERVICE.
     */
    private val realTimeService: EbkApiService
        get() = getService(System.getProperty("ebk.realtime.host", "http://203.0.113.20:8080/api/misc/"), REALTIME_SERVICE)

    /**
     * Read from EbkSenderHandler on each access and not stored here, so a change of environment
     * reaches the next request without rebuilding services. Most send methods pass this value to
     * the service call.
     */
    private val subEnv: String
        get() = EbkSenderHandler.getSubEnv()

    /**
     * Fetched the same way as subEnv; among the methods here only userBindPhone passes it.
     */
    private val subEnvFat9: String
        get() = EbkSenderHandler.getSubEnvFat9()

    /**
     * Fetched the same way as subEnv; among the methods here only getQuestionnaireUrl passes it.
     */
    private val subEnvFat38: String
        get() = EbkSenderHandler.getSubEnvFat38()

    /**
     * 初始化发送器配置
     *
     * @param isDebugMode 调试模式
     */
    fun initRetSend(isDebugMode: Boolean) {
        /**
         * 构建默认发送器配置
         */
        val retSenderDefOptions = RetSenderOptions.Builder().build()
        /**
         * 构建默认httpclient
         */
        val defOkHttpClientBuilder = EbkSender.createDefOkHttpClientBuilder(isDebugMode)
        /**
         * 构建默认retrofit.Builder
         */
        val defRetrofitBuilder = RetSenderFoundation.createDefRetrofitBuilder(defOkHttpClientBuilder, EbkSendConstantValues.SEND_API_HOST)

        // Registers the client builder, Retrofit builder and options under DEF_SERVICE. This must
        // come before reCreateService, because the service getter creates the default service from
        // the Retrofit builder stored here.
        RetSenderFoundation.initDefPrams(DEF_SERVICE, defOkHttpClientBuilder, defRetrofitBuilder, retSenderDefOptions)

        /**
         * 重新生成默认service
         */
        reCreateService()
    }

    /**
     * Returns the options held by the base class, or a freshly built default RetSenderOptions when
     * there are none, so this override never returns null. The base getter is called twice when it
     * returns a value.
     */
    override fun getDefaultOptions(): RetSenderOptions {
        return if (super.getDefaultOptions() != null) super.getDefaultOptions() else RetSenderOptions.Builder().build()
    }

    /**
     * Returns the OkHttp builder cached under DEF_SERVICE. If it is missing, the whole sender is
     * re-initialized and the cache is read again, so the result can still be null only if that
     * re-initialization stored nothing.
     */
    override fun getDefOkHttpClientBuilder(): OkHttpClient.Builder? {
        var defOkHttpClientBuilder: OkHttpClient.Builder? = RetHttpSendHandle.instance().cacheOkHttpClientBuilder[DEF_SERVICE]
        if (defOkHttpClientBuilder == null) {
            // Re-runs the full setup, which also clears and rebuilds the cached services, and
            // always uses non-debug mode whatever mode was used before.
            initRetSend(false)
            defOkHttpClientBuilder = RetHttpSendHandle.instance().cacheOkHttpClientBuilder[DEF_SERVICE]
        }
        return defOkHttpClientBuilder
    }

    /**
     * Builds the client on the foundation's default builder. OkHttp calls application interceptors
     * in the order they are added, so EbkLoggingInterceptor sees a request first and
     * DebugInterceptor last.
     */
    override fun createDefOkHttpClientBuilder(isDebugMode: Boolean): OkHttpClient.Builder {
        // HttpLoggingInterceptor set to Level.NONE logs nothing. EBKNetworkInterceptor is a
        // network interceptor, so OkHttp runs it after all application interceptors, once for each
        // network attempt, including redirects and retries.
        return RetSenderFoundation.createDefOkHttpClientBuilder(isDebugMode)
                .addInterceptor(EbkLoggingInterceptor())
                .addInterceptor(EbkTokenInterceptor())
                .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .addInterceptor(EbkHeaderInterceptor())
                .addNetworkInterceptor(EBKNetworkInterceptor())
                .addInterceptor(DebugInterceptor())
    }

    /**
     * Drops the four fixed service keys and all path-based keys, then reads the getters so that
     * services are created again against the current builders and URLs.
     */
    override fun reCreateService() {
        RetHttpSendHandle.instance().removeCacheApiService(IM_SERVICE)
        RetHttpSendHandle.instance().removeCacheApiService(DEF_SERVICE)
        RetHttpSendHandle.instance().removeCacheApiService(STATISTICS_SERVICE)
        RetHttpSendHandle.instance().removeCacheApiService(REALTIME_SERVICE)
        // Removes every cached service whose key the handle lists for the SERVICE_ID prefix, which
        // covers the services created by getServiceForId.
        RetHttpSendHandle.instance().removeCacheApiServices(RetHttpSendHandle.instance().getCacheApiServiceKeys(SERVICE_ID))

        // These reads are made only for their getter side effect. service creates and caches a new
        // default instance because its key was just removed.
        service
        // Calls getService with the current IM base URL and IM_SERVICE.
        imService
        // Reading this val returns the instance assigned at object initialization; it does not
        // call getServiceForId again.
        service13996
        // Recomputes the environment-dependent base URL and calls getService with it.
        statisticsService
        // Re-reads the system property and calls getService with the resulting host.
        realTimeService
    }

    /******************************************/


    /**
     * 按 baseUrl 获取 service，并以 cacheKey 缓存
     * @param baseUrl
     * @param cacheKey
     * @return
     */
    fun getService(baseUrl: String, cacheKey: String): EbkApiService {
        // Delegates to the three-argument getService with the EbkApiService class. The non-null
        // cast throws if that call returns null or a different type.
        return getService(EbkApiService::class.java, baseUrl, cacheKey) as EbkApiService
    }

    /**
     * Accepts a path such as "14000/bjjson/" that is appended to the default host; blank input
     * falls back to the default service.
     */
    fun getServiceForId(serviceId: String): EbkApiService {
        return getEbkApiServiceForId(serviceId)
    }

    /**
     * 使用默认 host 获取 service
     * @param baseUrl
     * @return
     */
    private fun getEbkApiServiceForId(baseUrl: String): EbkApiService {
        // The host constant is read at call time and passed on together with the path.
        val hostUrl = EbkSendConstantValues.SEND_API_HOST
        return getEbkApiServiceForId(hostUrl, baseUrl)
    }

    private fun getEbkApiServiceForId(hostUrl: String, baseUrl: String): EbkApiService {
        // If either part is null or whitespace, the shared default service is returned and nothing
        // is cached under a path key.
        if (StringUtils.isNullOrWhiteSpace(hostUrl) || StringUtils.isNullOrWhiteSpace(baseUrl)) return service
        // Plain concatenation with no separator handling: host "H/" and path "14000/bjjson/" give
        // "H/14000/bjjson/", so the host is expected to end with a slash.
        val newBaseUrl = hostUrl + baseUrl
        // The cache key depends only on the path, so two hosts with the same path share one cache
        // entry.
        val idForCache = SERVICE_ID + baseUrl

        // Reuses a service already cached for this path before building a new one.
        val ebkApiService = getService(idForCache) as EbkApiService?
        return ebkApiService ?: getService(if (!hostUrl.contains(baseUrl)) newBaseUrl else hostUrl, idForCache)

    }

    /**
     * 构建默认观察者
     *
     * @param context  上下文
     * @param params   其他参数
     * @param callback 回调，结果处理
     * @param <Rsp>    泛型，返回类型
     * @return 观察者
     */
    fun <Rsp : IRetResponse> getDefaultObserver(context: Context, params: EbkRetMetaParams?, callback: EbkSenderCallback<Rsp>): RetBaseObserver<Rsp> {
        // Shortcut that passes null options; nearly every send method below uses this overload.
        return getDefaultObserver(context, null, params, callback)
    }

    /**
     * 构建默认观察者，带配置
     *
     * @param context  上下文
     * @param options  发送器配置
     * @param params   其他参数
     * @param callback 回调，结果处理
     * @param <Rsp>    泛型，返回类型
     * @return 观察者
     */
    fun <Rsp : IRetResponse> getDefaultObserver(context: Context, options: RetSenderOptions?, params: EbkRetMetaParams?, callback: EbkSenderCallback<Rsp>?): RetBaseObserver<Rsp> {
        // Records params in the send cache before the observer is built and the request
        // subscribed. params may be null, as saveIMTrace passes.
        EbkRetHttpSendHandle.putSendCache(params)

        // A one-element array gives the observer a mutable holder for the request's start time,
        // taken with System.nanoTime.
        val startTime = longArrayOf(System.nanoTime())
        // When params is null the send code is null as well, and that null is passed to getUBTCode
        // and to the observer.
        val sendMethodCode = params?.sendMethodCode
        // Maps the send code to the tracking code that the observer receives together with it.
        val bkCode = getUBTCode(sendMethodCode)

        // Wraps the caller's callback in EbkSenderCallbackObserver together with timing, codes and
        // params, and lets the base getObserver apply the options; options may be null.
        return super.getObserver(context, options, EbkSenderCallbackObserver(sendMethodCode, startTime, bkCode, callback, params))
    }

    /**
     * 获取SendCode
     *
     * @param reId resid
     * @return sendcode
     */
    private fun getSendCode(@StringRes reId: Int): String {
        // Resolves a string resource id into a send code through EbkSenderHandler; @StringRes lets
        // lint reject ids of other resource types.
        return EbkSenderHandler.getSendCode(reId)
    }

    /**
     * 根据sendcode处理请求
     *
     * @param req    req
     * @param params need params SendMethodCode
     * @param <Req>  泛型
     * @return req
     */
    @Suppress("UNCHECKED_CAST")
    private fun <Req : CTEbkBaseRequest> redirectSendRequest(req: Req, params: EbkRetMetaParams): Req {
        // Returns the handler's result cast back to the caller's request type. The cast is
        // unchecked, so a different type would only fail where the result is used. Callers below
        // ignore this return value and send the same req object they passed in.
        return EbkSenderHandler.redirectSendRequest(req, params) as Req
    }

    //*****************************************************************************************************************//
    //******************************************项目试用sender网关发送方法集合**************************************************//
    //*****************************************************************************************************************//

    /**
     * getEbkUserInfo
     *
     * @param ctx      ctx
     * @param req      req
     * @param callback callback
     */
    fun getEbkUserInfo(ctx: Context, req: GetEbkUserInfoRequestType, callback: EbkSenderCallback<GetEbkUserInfoResponseType>) {
        // This method shows the pattern most send methods below repeat: resolve the send code,
        // redirect the request, call the service, and subscribe. The request is supplied by the
        // caller.
        val sendCode = getSendCode(R.string.sendCode_getEbkUserInfo)
        // params carries the send code to redirectSendRequest, to the send cache and to the
        // observer.
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        // Must run before the service call so that anything the handler sets on req is included in
        // the request body.
        redirectSendRequest(req, params)

        // Sent through the default service with the current subEnv. Subscribing the default
        // observer starts the call, and results reach the callback through
        // EbkSenderCallbackObserver.
        service.getEbkUserInfo(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * Builds the request here from the entity and the password flag instead of taking a prepared
     * request.
     */
    fun setEbkUserInfo(ctx: Context, userInfo: EbkUserInfoEntity, changePwd: Boolean, callback: EbkSenderCallback<SetEbkUserInfoResponseType>) {
        val req = SetEbkUserInfoRequestType()
        req.userInfo = userInfo
        // Only true is stored. false becomes null, for example changePwd = false leaves
        // req.changePwd null.
        req.changePwd = if (changePwd) true else null

        val sendCode = getSendCode(R.string.sendCode_setEbkUserInfo)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .setEbkUserInfo(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * Sends a bare EbkBaseRequest with no fields set here; any values it needs must come from
     * redirectSendRequest. It is answered as GetAppGridResponseType through service.getAppGrid.
     */
    fun getMainGrid(ctx: Context, callback: EbkSenderCallback<GetAppGridResponseType>) {
        val req = EbkBaseRequest()

        val sendCode = getSendCode(R.string.sendCode_getMainGrid)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getAppGrid(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * The caller builds the request; it goes through the default service with subEnv and the send
     * code from sendCode_getGridModuleDynamicInfo.
     */
    fun getGridModuleDynamicInfo(ctx: Context, req: GetGridModuleDynamicInfoRequestType, callback: EbkSenderCallback<GetGridModuleDynamicInfoResponseType>) {
        val sendCode = getSendCode(R.string.sendCode_getGridModuleDynamicInfo)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getGridModuleDynamicInfo(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * Another call with a bare EbkBaseRequest, so the request body carries only what the base type
     * and the redirect supply.
     */
    fun getCommunityUnread(ctx: Context, callback: EbkSenderCallback<GetCommunityUnreadResponseType>) {
        val req = EbkBaseRequest()

        val sendCode = getSendCode(R.string.sendCode_getCommunityUnread)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getCommunityUnread(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * The request is created with its default field values; the caller passes only the callback.
     */
    fun getHomePageCards(ctx: Context, callback: EbkSenderCallback<GetHomePageCardsResponseType>) {
        val req = GetHomePageCardsRequestType()

        val sendCode = getSendCode(R.string.sendCode_getHomePageCards)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getHomePageCards(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * Uses a bare EbkBaseRequest, like getMainGrid, and returns ShowSignInEntranceResponseType.
     */
    fun showSignInEntrance(ctx: Context, callback: EbkSenderCallback<ShowSignInEntranceResponseType>) {
        val req = EbkBaseRequest()

        val sendCode = getSendCode(R.string.sendCode_showSignInEntrance)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .showSignInEntrance(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * The caller's request goes to service.getHTRedirectPage with subEnv.
     */
    fun getHTRedirectPage(ctx: Context, req: GetHTRedirectPageRequestType, callback: EbkSenderCallback<GetHTRedirectPageResponseType>) {
        val sendCode = getSendCode(R.string.sendCode_getHTRedirectPage)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getHTRedirectPage(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * The request is created here with default values. Its send code comes from the
     * sendCode_getHomeTitle resource, so the send cache, redirect and tracking code all use that
     * code for this call.
     */
    fun queryRealTimeData(ctx: Context, callback: EbkSenderCallback<QueryRealTimeDataResponseType>) {
        val req = QueryRealTimeDataRequestType()

        val sendCode = getSendCode(R.string.sendCode_getHomeTitle)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .queryRealTimeData(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * The only method here that passes subEnvFat9 instead of subEnv as the sub-environment
     * argument.
     */
    fun userBindPhone(ctx: Context, req: UserBindPhoneRequestType, callback: EbkSenderCallback<UserBindPhoneResponseType>) {
        val sendCode = getSendCode(R.string.sendCode_userBindPhone)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .userBindPhone(req, subEnvFat9)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * A QueryBannersRequestType with default fields is sent to service.getHotelCollege, and the
     * callback receives QueryBannersResponseType.
     */
    fun getHotelCollege(ctx: Context, callback: EbkSenderCallback<QueryBannersResponseType>) {
        val req = QueryBannersRequestType()

        val sendCode = getSendCode(R.string.sendCode_getHotelCollege)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getHotelCollege(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    //------------------------------------------------------
    /**
     * 获取公告列表
     *
     * @param ctx
     * @param callback
     */
    fun getNotice(ctx: Context, callback: EbkSenderCallback<GetNoticeResponseType>) {
        // Built with default values and no input from the caller.
        val req = GetNoticeRequestType()

        val sendCode = getSendCode(R.string.sendCode_getNotice)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getNotice(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * The only method here that passes subEnvFat38 as the sub-environment argument.
     */
    fun getQuestionnaireUrl(ctx: Context, callback: EbkSenderCallback<GetQuestionnaireResponseType>) {

        val req = GetQuestionnaireRequestType()

        val sendCode = getSendCode(R.string.sendCode_getQuestionnaire)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getQuestionnaireUrl(req, subEnvFat38)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }


    /**
     * 获取酒店FAQ列表
     *
     * @param ctx
     * @param callback
     */
    fun getHotelFAQ(ctx: Context, req: GetHotelFAQRequestType, callback: EbkSenderCallback<GetHotelFAQResponseType>) {
        // The caller supplies the full request; only the send code and the sub-environment are
        // added here.
        val sendCode = getSendCode(R.string.sendCode_getHotelFAQ)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getHotelFAQ(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 获取酒店FAQ详情
     *
     * @param ctx
     * @param askId
     * @param callback
     */
    fun getHotelFAQDetail(ctx: Context, askId: String, callback: EbkSenderCallback<GetHotelFAQDetailResponseType>) {
        // Only askId is set here; this method does not check whether it is empty.
        val req = GetHotelFAQDetailRequestType()
        req.askId = askId

        val sendCode = getSendCode(R.string.sendCode_getHotelFAQDetail)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getHotelFAQDetail(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 回复酒店FAQ
     *
     * @param ctx
     * @param askId
     * @param content
     * @param callback
     */
    fun replyHotelFAQ(ctx: Context, askId: String, content: String, callback: EbkSenderCallback<ReplyHotelFAQResponseType>) {
        // askId and the reply text are copied into a new request unchanged; this method performs
        // no length or empty check.
        val req = ReplyHotelFAQRequestType()
        req.askId = askId
        req.content = content

        val sendCode = getSendCode(R.string.sendCode_replyHotelFAQ)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .replyHotelFAQ(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 删除酒店FAQ
     *
     * @param ctx
     * @param askId
     * @param callback
     */
    fun delHotelFAQ(ctx: Context, askId: String, callback: EbkSenderCallback<EbkBaseResponse>) {
        // The request carries only askId, and the callback receives a plain EbkBaseResponse with
        // no payload type.
        val req = DelHotelFAQRequestType()
        req.askId = askId

        val sendCode = getSendCode(R.string.sendCode_delHotelFAQ)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .delHotelFAQ(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 获取卡提醒列表数据
     */
    fun getTendencyListInfo(ctx: Context, req: GetTendencyListInfoRequestType, callback: EbkSenderCallback<GetTendencyListInfoResponseType>) {
        // Uses the default service and subEnv with the send code from
        // sendCode_getTendencyListInfo.
        val sendCode = getSendCode(R.string.sendCode_getTendencyListInfo)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getTendencyListInfo(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 获取卡提醒详情 - Part1 提醒信息
     */
    fun getTendencyDetailInfo(ctx: Context, req: GetTendencyDetailInfoRequestType, callback: EbkSenderCallback<GetTendencyDetailInfoResponseType>) {
        // Takes a prepared request; the overload below builds one from an id and ends up here.
        val sendCode = getSendCode(R.string.sendCode_getTendencyDetailInfo)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getTendencyDetailInfo(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 获取卡提醒详情 - Part1 提醒信息
     */
    fun getTendencyDetailInfo(ctx: Context, tendencyId: Int, callback: EbkSenderCallback<GetTendencyDetailInfoResponseType>) {
        // Builds the request from the id and delegates, so both overloads share one send code and
        // one send path.
        val req = GetTendencyDetailInfoRequestType(tendencyId)
        getTendencyDetailInfo(ctx, req, callback)
    }

    /**
     * The only send method in this object that forwards caller-supplied RetSenderOptions; passing
     * null behaves like the shorter observer overload.
     */
    fun getRoomPriceCalendar(ctx: Context, req: GetRoomPriceCalendarRequestType, options: RetSenderOptions?, callback: EbkSenderCallback<GetRoomPriceCalendarResponseType>) {
        val sendCode = getSendCode(R.string.sendCode_getRoomPriceCalendar)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getRoomPriceCalendar(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, options, params, callback))
    }

    /**
     * 修改房型价格
     */
    fun changeRoomPrice(ctx: Context, req: ChangeRoomPriceRequestType, callback: EbkSenderCallback<ChangeRoomPriceResponseType>) {
        // Uses the same pattern on the default service; the callback receives
        // ChangeRoomPriceResponseType.
        val sendCode = getSendCode(R.string.sendCode_changeRoomPrice)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .changeRoomPrice(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 删除房型价格
     */
    fun deleteRoomPrice(ctx: Context, req: DeleteRoomPriceRequestType, callback: EbkSenderCallback<DeleteRoomPriceResponseType>) {
        // Uses the same pattern as changeRoomPrice, with its own send code and response type.
        val sendCode = getSendCode(R.string.sendCode_deleteRoomPrice)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .deleteRoomPrice(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }


    /* start-----------------------------    预定          ---------------------------------*/
    /**
     * 获取预定列表
     * @param ctx
     * @param req
     * @param callback
     */
    fun sendQueryOrderListService(ctx: Context, req: QueryOrderListRequest, callback: EbkSenderCallback<QueryOrderListResponse>) {

        // The send code is resolved inline. The call goes through service14000 with
        // EbkSenderHandler.getSubEnvOfOrder rather than subEnv, as most order methods do.
        val params = EbkRetMetaParams().setSendMethodCode(getSendCode(R.string.sendCode_queryOrderList))

        redirectSendRequest(req, params)

        service14000.queryOrderList(req, EbkSenderHandler.getSubEnvOfOrder())
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))

    }

    /**
     * 获取预定渠道
     * @param ctx
     * @param callback
     */
    fun getOrderChannels(ctx: Context, callback: EbkSenderCallback<GetOrderChannelsResponse>) {
        // A bare EbkBaseRequest is sent through service14000 with the order sub-environment.
        val req = EbkBaseRequest()

        val params = EbkRetMetaParams().setSendMethodCode(getSendCode(R.string.sendCode_getOrderChannels))

        redirectSendRequest(req, params)

        service14000.getOrderChannels(req, EbkSenderHandler.getSubEnvOfOrder())
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))

    }

    /**
     * 获取未处理预定列表
     * @param ctx
     * @param req
     * @param callback
     */
    fun sendQueryUnProcessOrderListService(ctx: Context, req: QueryUnProcessOrderListRequest, callback: EbkSenderCallback<QueryUnProcessOrderListResponse>) {
        // The same order routing as the order list, through service14000 and getSubEnvOfOrder.
        val params = EbkRetMetaParams()
                .setSendMethodCode(getSendCode(R.string.sendCode_queryUnProcessOrderList))

        redirectSendRequest(req, params)

        service14000.queryUnProcessOrderList(req, EbkSenderHandler.getSubEnvOfOrder())
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))

    }

    /**
     * 获取预定详情
     * @param ctx
     * @param req
     * @param callback
     */
    fun sendGetOrderDetailService(ctx: Context, req: GetOrderDetailRequest, callback: EbkSenderCallback<GetOrderDetailResponse>) {
        // The caller's request goes to service14000 with the order sub-environment.
        val sendCode = getSendCode(R.string.sendCode_getOrderDetail)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service14000.getOrderDetail(req, EbkSenderHandler.getSubEnvOfOrder())
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 获取预定的订单评价状态
     * @param ctx
     * @param req
     * @param callback
     */
    fun queryOrderEvaluation(ctx: Context, req: QueryOrderEvaluationRequest, callback: EbkSenderCallback<QueryOrderEvaluationResponse>) {
        // Uses the order routing, service14000 and getSubEnvOfOrder.
        val sendCode = getSendCode(R.string.sendCode_queryOrderEvaluation)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service14000.queryOrderEvaluation(req, EbkSenderHandler.getSubEnvOfOrder())
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 酒店执行评价行为
     * @param ctx
     * @param req
     * @param callback
     */
    fun actOrderEvaluation(ctx: Context, req: ActOrderEvaluationRequest, callback: EbkSenderCallback<EbkBaseResponse>) {
        // Uses the order routing; the callback receives only an EbkBaseResponse.
        val sendCode = getSendCode(R.string.sendCode_actOrderEvaluation)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service14000.actOrderEvaluation(req, EbkSenderHandler.getSubEnvOfOrder())
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 获取预定单的满房日历
     * @param ctx
     * @param callback
     */
    fun sendGetOrderFullRoomCalendarService(ctx: Context, orderId: Long, callback: EbkSenderCallback<GetOrderFullRoomCalendarResponse>) {
        // Builds the request from orderId. It uses the default service, unlike most order calls
        // here, but still passes the order sub-environment.
        val req = GetOrderFullRoomCalendarRequest(orderId)
        val sendCode = getSendCode(R.string.sendCode_GetOrderFullRoomCalendar4App)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getOrderFullRoomCalendar(req, EbkSenderHandler.getSubEnvOfOrder())
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 预订操作
     * @param ctx
     * @param req
     * @param callback
     */
    fun sendOrderOperateService(ctx: Context, req: OrderOperateRequest, callback: EbkSenderCallback<EbkBaseResponse>) {
        // Uses the order routing. The operation itself is described entirely by the caller's
        // request, and only a base response comes back.
        val sendCode = getSendCode(R.string.sendCode_orderOperate)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service14000.orderOperate(req, EbkSenderHandler.getSubEnvOfOrder())
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 保存预审核信息
     * @param ctx
     * @param req
     * @param callback
     */
    fun sendSaveAuditCheckInService(ctx: Context, req: SaveAuditInfoRequest, callback: EbkSenderCallback<EbkBaseResponse>) {
        // Uses the order routing and returns a plain EbkBaseResponse.
        val sendCode = getSendCode(R.string.sendCode_saveAuditCheckIn)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service14000.saveAuditCheckIn(req, EbkSenderHandler.getSubEnvOfOrder())
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 修改预定单渠道编号
     * @param ctx
     * @param req
     * @param callback
     */
    fun sendChangeBookingNoService(ctx: Context, req: ChangeBookingNoForAppRequest, callback: EbkSenderCallback<ChangeBookingNoForAppResponse>) {
        // Goes through the default service rather than service14000, while still passing
        // getSubEnvOfOrder.
        val sendCode = getSendCode(R.string.sendCode_changeBookingNoForApp)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .changeBookingNoForApp(req, EbkSenderHandler.getSubEnvOfOrder())
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 获取拒单原因
     * @param ctx
     * @param req
     * @param callback
     */
    fun sendGetRefuseOrderOptionService(ctx: Context, req: GetRefuseOrderOptionRequest, callback: EbkSenderCallback<GetRefuseOrderOptionResponse>) {
        // Like sendChangeBookingNoService, it pairs the default service with the order
        // sub-environment.
        val sendCode = getSendCode(R.string.sendCode_getRefuseOrderOption)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getRefuseOrderOption(req, EbkSenderHandler.getSubEnvOfOrder())
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 确认信用住订单
     * @param ctx
     * @param req
     * @param callback
     */
    fun sendConfirmCreditOrderService(ctx: Context, req: ConfirmCreditOrderRequest, callback: EbkSenderCallback<ConfirmCreditOrderResponse>) {
        // Uses the order routing through service14000.
        val sendCode = getSendCode(R.string.sendCode_confirmCreditOrder)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service14000.confirmCreditOrder(req, EbkSenderHandler.getSubEnvOfOrder())
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 修改订单房间
     * @param ctx
     * @param req
     * @param callback
     */
    fun sendSetOrderRoomNoStatusService(ctx: Context, req: SetOrderRoomNoStatusRequest, callback: EbkSenderCallback<SetOrderRoomNoStatusResponse>) {
        // Uses the order routing through service14000.
        val sendCode = getSendCode(R.string.sendCode_setOrderRoomNoStatus)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service14000.setOrderRoomNoStatus(req, EbkSenderHandler.getSubEnvOfOrder())
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 接受暗单
     * @param ctx
     * @param req
     * @param callback
     */
    fun sendAcceptAutoConfirmOrderService(ctx: Context, req: AcceptAutoConfirmOrderRequest, callback: EbkSenderCallback<AcceptAutoConfirmOrderResponse>) {
        // Uses the order routing through service14000.
        val sendCode = getSendCode(R.string.sendCode_acceptAutoConfirmOrder)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service14000.acceptAutoConfirmOrder(req, EbkSenderHandler.getSubEnvOfOrder())
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 获取操作日志
     * @param ctx
     * @param orderId
     * @param callback
     */
    fun sendGetOrderLogService(ctx: Context, orderId: Long, callback: EbkSenderCallback<GetOrderLogResponse>) {
        // Builds the request from orderId and sends it through service14000 with the order
        // sub-environment.
        val req = GetOrderLogRequest(orderId)
        val sendCode = getSendCode(R.string.sendCode_getOrderLog)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service14000.getOrderLog(req, EbkSenderHandler.getSubEnvOfOrder())
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    //--------------------------------------------------------现场审核信息获取接口------------------------------------------------------------
    fun sendGetHotelAuditOrder4APPService(ctx: Context, req: GetHotelAuditOrder4APPRequest, callback: EbkSenderCallback<GetHotelAuditOrder4APPResponse>) {
        // Calls the service's ...New variant on the default service with subEnv, not the order
        // sub-environment.
        val sendCode = getSendCode(R.string.sendCode_gethotelauditorder4app)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service.getHotelAuditOrder4APPNew(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * Uses the same routing as sendGetHotelAuditOrder4APPService: default service, ...New variant
     * and subEnv.
     */
    fun sendGetHotelPreAuditedOrder4APPService(ctx: Context, req: GetHotelPreAuditedOrder4APPRequest, callback: EbkSenderCallback<GetHotelPreAuditedOrder4APPResponse>) {
        val sendCode = getSendCode(R.string.sendCode_gethotelpreauditedorder4app)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getHotelPreAuditedOrder4APPNew(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * Submits the audit result through the ...New variant on the default service.
     */
    fun sendAuditOrder4APPService(ctx: Context, req: AuditOrder4APPRequest, callback: EbkSenderCallback<AuditOrder4APPResponse>) {
        val sendCode = getSendCode(R.string.sendCode_auditorder4app)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .auditOrder4APPNew(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }


    /**
     * 获取去哪的账户白名单
     * @param ctx
     * @param callback
     */
    fun sendFatchEbkQunarLoginWhitesService(ctx: Context, callback: EbkSenderCallback<FatchEbkQunarLoginWhitesResponse>) {
        // The request is created empty here; the caller passes only the callback.
        val req = FatchEbkQunarLoginWhitesRequest()
        val sendCode = getSendCode(R.string.sendCode_FatchEbkQunarLoginWhites)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .fatchEbkQunarLoginWhites(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * Ebk 提现申请接口
     * @param ctx
     * @param req
     * @param callback
     */
    fun sendApplyWithdrawForAppService(ctx: Context, req: ApplyWithdrawForAppRequest, callback: EbkSenderCallback<ApplyWithdrawForAppResponse>) {
        // Uses the ...New service variant on the default service with subEnv.
        val sendCode = getSendCode(R.string.sendCode_ApplyWithdrawForApp)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service.applyWithdrawForAppNew(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * Ebk 获取银行卡信息
     * @param ctx
     * @param req
     * @param callback
     */
    fun sendGetBankAccountInfoService(ctx: Context, req: GetBankAccountInfoRequest, callback: EbkSenderCallback<GetBankAccountInfoResponse>) {
        // Uses the ...New service variant on the default service.
        val sendCode = getSendCode(R.string.sendCode_getBankAccountInfo)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service.getBankAccountInfoNew(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 获取快简单Summary
     * @param ctx
     * @param callback
     */
    fun sendGetQuickPaySummaryService(ctx: Context, callback: EbkSenderCallback<EbkBaseResponseData<QuickPaySummaryEntity>>) {
        // The response type is the generic wrapper EbkBaseResponseData carrying a
        // QuickPaySummaryEntity, and the request is created here with defaults.
        val req = GetQuickPaySummaryRequest()
        val sendCode = getSendCode(R.string.sendCode_getQuickPaySummary)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getQuickPaySummary(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 获取快简单房费列表
     * @param ctx
     * @param req
     * @param callback
     */
    fun sendGetQuickPayOrderRoomPriceService(ctx: Context, req: GetQuickPayOrderRoomPriceRequest, callback: EbkSenderCallback<EbkBaseResponseData<List<DailyPrice>>>) {
        // The callback's payload is a list of DailyPrice wrapped in EbkBaseResponseData.
        val sendCode = getSendCode(R.string.sendCode_getQuickPayOrderRoomPrice)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getQuickPayOrderRoomPrice(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * The caller's request goes through the default service with subEnv.
     */
    fun sendSearchOnlinePayService(ctx: Context, req: SearchOnlinePayRequestType, callback: EbkSenderCallback<SearchOnlinePayResponseType>) {
        val sendCode = getSendCode(R.string.sendCode_searchOnlinePay)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .searchOnlinePay(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 确认现付账单
     * @param ctx
     * @param req
     * @param callback
     */
    fun sendConfirmFGBillService(ctx: Context, req: ConfirmFGBillRequestType, callback: EbkSenderCallback<ConfirmFGBillResponseType>) {
        // Uses the default service with subEnv and returns ConfirmFGBillResponseType.
        val sendCode = getSendCode(R.string.sendCode_confirmFGBill)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .confirmFGBill(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * params is built before the request here; the order does not matter, since both reach
     * redirectSendRequest together. The request is a bare EbkBaseRequest.
     */
    fun getH5Auth(ctx: Context, callback: EbkSenderCallback<GetH5AuthResponseType>) {
        val sendCode = getSendCode(R.string.sendCode_getH5Auth)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        val req = EbkBaseRequest()

        redirectSendRequest(req, params)

        service.getH5Auth(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 提交凭证，第一步获取批次信息
     * @param ctx
     * @param req
     * @param callback
     */
    fun sendGetHotelCommissionBatchListService(ctx: Context, req: GetHotelCommissionBatchListRequestType, callback: EbkSenderCallback<GetHotelCommissionBatchListResponseType>) {
        // Uses the default service with subEnv.
        val sendCode = getSendCode(R.string.sendCode_sendGetHotelCommissionBatchListService)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getHotelCommissionBatchList(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * Uses the default service with subEnv.
     */
    fun sendGetBookingStateBatchDetailService(ctx: Context, req: GetBookingStateBatchDetailRequestType, callback: EbkSenderCallback<GetBookingStateBatchDetailResponseType>) {
        val sendCode = getSendCode(R.string.sendCode_getBookingStateBatchDetail)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getBookingStateBatchDetail(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * Uses the default service with subEnv.
     */
    fun sendGetHotelCommissionDetailService(ctx: Context, req: GetHotelCommissionDetailRequestType, callback: EbkSenderCallback<GetHotelCommissionDetailResponseType>) {
        val sendCode = getSendCode(R.string.sendCode_getHotelCommissionDetail)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getHotelCommissionDetail(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * The request is created here with default values and no caller input.
     */
    fun getSettlementBoardAmount(ctx: Context, callback: EbkSenderCallback<GetSettlementBoardAmountResponseType>) {
        val req = GetSettlementBoardAmountRequestType()

        val sendCode = getSendCode(R.string.sendCode_getSettlementBoardAmount)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getSettlementBoardAmount(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 获取快简单发票信息
     * @param ctx
     * @param callback
     */
    fun sendGetQuickPayInvoiceInfoService(ctx: Context, callback: EbkSenderCallback<GetQuickPayInvoiceInfoResponse>) {
        // The request is created empty here, like the other quick-pay lookups that take only a
        // callback.
        val req = GetQuickPayInvoiceInfoRequest()
        val sendCode = getSendCode(R.string.sendCode_getQuickPayInvoiceInfo)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getQuickPayInvoiceInfo(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 获取快简单银行账户
     * @param ctx
     * @param callback
     */
    fun sendGetQuickPayBankAccountInfoService(ctx: Context, callback: EbkSenderCallback<GetQuickPayBankAccountInfoResponse>) {
        // The request is created empty and sent through the default service.
        val req = GetQuickPayBankAccountInfoRequest()
        val sendCode = getSendCode(R.string.sendCode_getQuickPayBankAccountInfo)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getQuickPayBankAccountInfo(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 获取佣金类型
     * @param ctx
     * @param callback
     */
    fun getPaymentType(ctx: Context, callback: EbkSenderCallback<GetPaymentTypeResponse>) {
        val req = GetPaymentTypeRequest()
        // Fills the hotel ids from Storage using the given context, so this request depends on
        // what Storage returns for that context.
        req.hotelIds = Storage.getHotelCodesOrDefault(ctx)
        val sendCode = getSendCode(R.string.sendCode_getPaymentType)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service.getPaymentType(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }
    /* end-----------------------------    预定          ---------------------------------*/

    /**
     * 获取联系人信息
     * @param ctx
     * @param hotelId
     * @param callback
     */
    fun getContactInfo(ctx: Context, hotelId: Int?, callback: EbkSenderCallback<GetContactInfoResponseType>) {
        // hotelId may be null and is passed to the request constructor unchanged.
        val req = GetContactInfoRequestType(hotelId)

        val sendCode = getSendCode(R.string.sendCode_getContactInfo)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getContactInfo(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 保存联系人信息
     * @param ctx
     * @param departmentInfo
     * @param callback
     */
    fun saveContactInfo(ctx: Context, departmentInfo: HotelDepartmentInfo, callback: EbkSenderCallback<SaveContactInfoResponseType>) {
        // Wraps the given department info in a new request; the caller's object is passed as it
        // is.
        val req = SaveContactInfoRequestType(departmentInfo)

        val sendCode = getSendCode(R.string.sendCode_saveContactInfo)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .saveContactInfo(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 酒店基本信息
     * @param ctx
     * @param req
     * @param callback
     */
    fun getHotelBasicInfo(ctx: Context, req: GetHotelBasicInfoRequestType, callback: EbkSenderCallback<GetHotelBasicInfoResponseType>) {
        // Uses the default service with subEnv.
        val sendCode = getSendCode(R.string.sendCode_getHotelBasicInfo)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getHotelBasicInfo(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 修改酒店基本信息
     * @param ctx
     * @param req
     * @param callback
     */
    fun modifyHotelBasicInfo(ctx: Context, req: ModifyHotelBasicInfoRequestType, callback: EbkSenderCallback<ModifyHotelBasicInfoResponseType>) {
        // Uses the default service with subEnv.
        val sendCode = getSendCode(R.string.sendCode_modifyHotelBasicInfo)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .modifyHotelBasicInfo(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 获取酒店详情信息
     * @param ctx
     * @param req
     * @param callback
     */
    fun getHotelDetailInfo(ctx: Context, req: GetHotelDetailInfoRequestType, callback: EbkSenderCallback<GetHotelDetailInfoResponseType>) {
        // Uses the default service with subEnv.
        val sendCode = getSendCode(R.string.sendCode_getHotelDetailInfo)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getHotelDetailInfo(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 修改酒店详情信息
     * @param ctx
     * @param req
     * @param callback
     */
    fun modifyHotelDetailInfo(ctx: Context, req: ModifyHotelDetailInfoRequestType, callback: EbkSenderCallback<ModifyHotelDetailInfoResponseType>) {
        // Uses the default service with subEnv.
        val sendCode = getSendCode(R.string.sendCode_modifyHotelDetailInfo)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .modifyHotelDetailInfo(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 查询酒店端联系人信息
     * @param ctx
     * @param req
     * @param callback
     */
    fun getHotelContactInfo(ctx: Context, req: GetHotelContactInfoRequestType, callback: EbkSenderCallback<GetHotelContactInfoResponseType>) {
        // Uses the default service with subEnv.
        val sendCode = getSendCode(R.string.sendCode_getHotelContactInfo)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getHotelContactInfo(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 修改酒店端联系人信息
     * @param ctx
     * @param req
     * @param callback
     */
    fun modifyHotelContactInfo(ctx: Context, req: ModifyHotelContactInfoRequestType, callback: EbkSenderCallback<ModifyHotelContactInfoResponseType>) {
        // Uses the default service with subEnv.
        val sendCode = getSendCode(R.string.sendCode_modifyHotelContactInfo)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .modifyHotelContactInfo(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 删除评论回复
     * */
    fun deleteCommentReply(ctx: Context, req: DeleteCommentReplyRequestType, callback: EbkSenderCallback<DeleteCommentReplyResponseType>) {
        // Uses the default service with subEnv.
        val sendCode = getSendCode(R.string.sendCode_deleteCommentReply)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .deleteCommentReply(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 获取是否存在三方回复信息
     * */
    fun getHasThreePartComment(ctx: Context, req: GetHasThreePartCommentRequestType, callback: EbkSenderCallback<GetHasThreePartCommentResponseType>) {
        // Uses the default service with subEnv.
        val sendCode = getSendCode(R.string.sendCode_getHasThreePartComment)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getHasThreePartComment(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 获取ebk回复列表
     * */
    fun getThreePartCommentList(ctx: Context, req: GetThreePartCommentListRequestType, callback: EbkSenderCallback<GetThreePartCommentListResponseType>) {
        // Uses the default service with subEnv.
        val sendCode = getSendCode(R.string.sendCode_getThreePartCommentList)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getThreePartCommentList(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 酒店进行评论回复
     * */
    fun setCommentReply(ctx: Context, req: SetCommentReplyRequestType, callback: EbkSenderCallback<SetCommentReplyResponseType>) {
        // Uses the default service with subEnv.
        val sendCode = getSendCode(R.string.sendCode_setCommentReply)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .setCommentReply(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }


    /**
     * 获取IM帐号
     *
     * @param ctx
     * @param callback
     */
    fun getIMAccountInfo(ctx: Context, callback: EbkSenderCallback<GetIMAccountInfoResponseType>) {
        // Goes through the default service, not imService, with a bare EbkBaseRequest.
        val req = EbkBaseRequest()
        val sendCode = getSendCode(R.string.sendCode_getIMAccountInfo)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getIMAccountInfo(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * IM 痕迹
     *
     * @param ctx
     * @param req
     * @param callback
     */
    fun saveIMTrace(ctx: Context, req: SaveIMTraceRequest, callback: EbkSenderCallback<EbkBaseResponse>) {
        // Skips getSendCode and redirectSendRequest and passes null params. The send cache
        // therefore receives null, the observer gets a null send code, and the request is sent
        // exactly as the caller built it.
        service
                .saveIMTrace(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, null, callback))
    }

    /**
     * 获取IM Login令牌
     *
     * @param ctx
     * @param callback
     */
    fun getIMLoginAuthCode(ctx: Context, callback: EbkSenderCallback<GetIMLoginAuthCodeResponseType>) {
        // The send code comes from the sendCode_createIMAccount resource, and the request is
        // created empty.
        val req = GetIMLoginAuthCodeRequest()
        val sendCode = getSendCode(R.string.sendCode_createIMAccount)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getIMLoginAuthCode(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * IM 连接心跳
     *
     * @param ctx
     * @param callback
     */
    fun imHeartbeatLink(ctx: Context, callback: EbkSenderCallback<EbkBaseResponse>) {
        // Creates a default heartbeat request on each call and returns only an EbkBaseResponse.
        val req = ImHeartbeatLinkRequestType()
        val sendCode = getSendCode(R.string.sendCode_imHeartbeatLink)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .imHeartbeatLink(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 插入收集设备信息数据
     */
    fun addPhoneCollectionInfo(ctx: Context, req: AddPhoneCollectionInfoRequestType, callback: EbkSenderCallback<AddPhoneCollectionInfoResponseType>) {
        // The caller builds the request; it goes through the default service with subEnv.
        val sendCode = getSendCode(R.string.sendCode_addPhoneCollectionInfo)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .addPhoneCollectionInfo(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * Uses the default service with subEnv.
     */
    fun updateAccountMappingClientToken(ctx: Context, req: UpdateAccountMappingClientTokenRequest, callback: EbkSenderCallback<UpdateAccountMappingClientTokenResponse>) {
        val sendCode = getSendCode(R.string.sendCode_updateAccountMappingClientToken)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .updateAccountMappingClientToken(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 合同预览接口
     */
    fun getThContract(req: GetThContractRequestType, callback: EbkSenderCallback<GetThContractResponseType>, ctx: Context = EbkApplicationImpl.getContext()) {
        // ctx is the last parameter and defaults to the application context, so callers may pass
        // only the request and the callback.
        val sendCode = getSendCode(R.string.sendCode_getThContract)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getThContract(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 提交合同接口
     */
    fun submitThContract(req: SubmitThContractRequestType, callback: EbkSenderCallback<SubmitThContractResponseType>, ctx: Context = EbkApplicationImpl.getContext()) {
        // Like getThContract, ctx defaults to the application context when omitted.
        val sendCode = getSendCode(R.string.sendCode_submitThContract)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .submitThContract(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 获取轮询信息
     * @param ctx
     * @param req
     * @param callback
     */
    fun getNotify(ctx: Context, req: GetNotifyRequestType, callback: EbkSenderCallback<GetNotifyResponseType>) {
        // Uses the default service with subEnv.
        val sendCode = getSendCode(R.string.sendCode_getNotify)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getNotify(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 设置收到轮询信息
     * @param ctx
     * @param req
     * @param callback
     */
    fun setNotifyRead(ctx: Context, req: SetNotifyReadRequestType, callback: EbkSenderCallback<EbkBaseResponse>) {
        // Returns only an EbkBaseResponse.
        val sendCode = getSendCode(R.string.sendCode_setNotifyRead)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .setNotifyRead(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 获取预订联系人电话
     * @param ctx
     * @param req
     * @param callback
     */
    fun getOrderContactNumber(ctx: Context, req: GetOrderContactNumberRequest, callback: EbkSenderCallback<GetOrderContactNumberResponse>) {
        // Uses the default service with subEnv.
        val sendCode = getSendCode(R.string.sendCode_getOrderContactNumber)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getOrderContactNumber(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 记录浏览页面
     * @param ctx
     * @param req
     * @param callback
     */
    fun setBrowsePageRecord(ctx: Context, req: SetBrowsePageRecordRequest, callback: EbkSenderCallback<EbkBaseResponse>) {
        // Returns only an EbkBaseResponse.
        val sendCode = getSendCode(R.string.sendCode_setBrowsePageRecord)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .setBrowsePageRecord(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * The send code comes from the sendCode_getUpgradeUrl resource.
     */
    fun getUpgradeUrl4BNB(ctx: Context, req: GetUpgradeUrl4BNBRequestType, callback: EbkSenderCallback<GetUpgradeUrl4BNBResponseType>) {
        val sendCode = getSendCode(R.string.sendCode_getUpgradeUrl)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .getUpgradeUrl4BNB(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 检查登陆信息
     * @param ctx
     * @param req
     * @param callback
     */
    fun checkLogin(ctx: Context, req: CheckLoginRequestType, callback: EbkSenderCallback<CheckLoginResponseType>) {
        // Uses the default service with subEnv.
        val sendCode = getSendCode(R.string.sendCode_checkLogin)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .checkLogin(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 发送一条短信
     * @param ctx
     * @param req
     * @param callback
     */
    fun sendCaptcha(ctx: Context, req: SendCaptchaRequestType, callback: EbkSenderCallback<EbkBaseResponse>) {
        // Returns only an EbkBaseResponse.
        val sendCode = getSendCode(R.string.sendCode_sendCaptcha)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .sendCaptcha(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 登出
     * @param ctx
     * @param req
     * @param callback
     */
    fun logout(ctx: Context, req: LogoutRequestType, callback: EbkSenderCallback<EbkBaseResponse>) {
        // The send code comes from the sendCode_sendLogout resource.
        val sendCode = getSendCode(R.string.sendCode_sendLogout)
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .logout(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 切换酒店
     */
    fun changeHotel(ctx: Context, req: ChangeHotelRequestType, callback: EbkSenderCallback<ChangeHotelResponseType>) {
        // The send code is derived from a URL path string through getSendCodeForUrl instead of a
        // string resource. The call itself still goes through the default service.
        val sendCode = EbkSenderHandler.getSendCodeForUrl("14003/bjjson/changeHotel")
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .changeHotel(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 获取用户的酒店列表
     */
    fun queryHotelList(ctx: Context, req: QueryHotelListRequestType, callback: EbkSenderCallback<QueryHotelListResponseType>) {
        // The send code is derived from the path string, and the call uses the default service.
        val sendCode = EbkSenderHandler.getSendCodeForUrl("14003/bjjson/queryHotelList")
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .queryHotelList(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 社区登录：发送手机验证码
     */
    fun qacommunitySendVerify(ctx: Context, req: QacommunitySendVerifyRequest, callback: EbkSenderCallback<QacommunitySendVerifyResponse>) {
        // Uses getSendCodeForUrl with its path string, like changeHotel.
        val sendCode = EbkSenderHandler.getSendCodeForUrl("14003/bjjson/qacommunitySendVerify")
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .qacommunitySendVerify(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 社区登录：校验手机验证码
     */
    fun qacommunityVerify(ctx: Context, req: QacommunityVerifyRequest, callback: EbkSenderCallback<QacommunityVerifyResponse>) {
        // Uses getSendCodeForUrl with its path string, like changeHotel.
        val sendCode = EbkSenderHandler.getSendCodeForUrl("14003/bjjson/qacommunityVerify")
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .qacommunityVerify(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 商机任务列表
     */
    fun queryBusinessOpportunityTasks(ctx: Context, req: QueryBusinessOpportunityTasksRequestType, callback: EbkSenderCallback<QueryBusinessOpportunityTasksResponseType>) {
        // The path string names 13996, but the call goes through service, not service13996 or
        // statisticsService; only the send code is derived from the path.
        val sendCode = EbkSenderHandler.getSendCodeForUrl("13996/bjjson/queryBusinessOpportunityTasks")
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .queryBusinessOpportunityTasks(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 关注商机任务
     */
    fun followBusinessOpportunityTask(ctx: Context, req: FollowBusinessOpportunityTaskRequestType, callback: EbkSenderCallback<EbkBaseResponse>) {
        // The send code is derived from the path string, and the call uses the default service.
        val sendCode = EbkSenderHandler.getSendCodeForUrl("13996/bjjson/followBusinessOpportunityTask")
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .followBusinessOpportunityTask(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }

    /**
     * 参与商机任务
     */
    fun replyBusinessOpportunityTask(ctx: Context, req: ReplyBusinessOpportunityTaskRequestType, callback: EbkSenderCallback<EbkBaseResponse>) {
        // The send code is derived from the path string, and the call uses the default service.
        val sendCode = EbkSenderHandler.getSendCodeForUrl("13996/bjjson/replyBusinessOpportunityTask")
        val params = EbkRetMetaParams().setSendMethodCode(sendCode)

        redirectSendRequest(req, params)

        service
                .replyBusinessOpportunityTask(req, subEnv)
                .compose(getObservableTransformer())
                .subscribe(getDefaultObserver(ctx, params, callback))
    }
}
