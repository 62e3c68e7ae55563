/*
 * Declares the Retrofit contract for the hotel-side JSON back end. Each method maps one POST
 * endpoint to a typed request object, sent as the body by whatever converter the Retrofit instance
 * is built with, and to an RxJava Observable of the typed response; with the usual RxJava call
 * adapter, the request is sent only when the Observable is subscribed. Every method also takes a
 * subEnv string, which Retrofit appends as the query parameter subEnv and leaves out when it is
 * null. Paths are relative, so each is resolved against the Retrofit base URL: most have the form
 * number/bjjson/name, grouping endpoints under a shared numeric prefix, while several order
 * endpoints use only the bare name. Some methods add a fixed SendLog header through @Headers, and
 * responses come back as a dedicated response type, the plain EbkBaseResponse, or the generic
 * EbkBaseResponseData wrapper.
 */
package com.Hotel.MinoTro.sender;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.EbkBaseResponseData;
import com.Hotel.MinoTro.sender.model.GetOrderContactNumberRequest;
import com.Hotel.MinoTro.sender.model.GetOrderContactNumberResponse;
import com.Hotel.MinoTro.sender.model.GetThContractRequestType;
import com.Hotel.MinoTro.sender.model.GetThContractResponseType;
import com.Hotel.MinoTro.sender.model.SetBrowsePageRecordRequest;
import com.Hotel.MinoTro.sender.model.SubmitThContractRequestType;
import com.Hotel.MinoTro.sender.model.SubmitThContractResponseType;
import com.Hotel.MinoTro.sender.model.entity.settlement.DailyPrice;
import com.Hotel.MinoTro.sender.model.entity.settlement.QuickPaySummaryEntity;
import com.Hotel.MinoTro.sender.model.request.ChangeRoomPriceRequestType;
import com.Hotel.MinoTro.sender.model.request.CheckLoginRequestType;
import com.Hotel.MinoTro.sender.model.request.DelHotelFAQRequestType;
import com.Hotel.MinoTro.sender.model.request.DeleteRoomPriceRequestType;
import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.Hotel.MinoTro.sender.model.request.FatchEbkQunarLoginWhitesRequest;
import com.Hotel.MinoTro.sender.model.request.GetEbkUserInfoRequestType;
import com.Hotel.MinoTro.sender.model.request.GetHTRedirectPageRequestType;
import com.Hotel.MinoTro.sender.model.request.GetHotelFAQDetailRequestType;
import com.Hotel.MinoTro.sender.model.request.GetHotelFAQRequestType;
import com.Hotel.MinoTro.sender.model.request.GetNoticeRequestType;
import com.Hotel.MinoTro.sender.model.request.GetQuestionnaireRequestType;
import com.Hotel.MinoTro.sender.model.request.GetRoomPriceCalendarRequestType;
import com.Hotel.MinoTro.sender.model.request.GetTendencyDetailInfoRequestType;
import com.Hotel.MinoTro.sender.model.request.GetTendencyListInfoRequestType;
import com.Hotel.MinoTro.sender.model.request.GetUpgradeUrl4BNBRequestType;
import com.Hotel.MinoTro.sender.model.request.LogoutRequestType;
import com.Hotel.MinoTro.sender.model.request.ReplyHotelFAQRequestType;
import com.Hotel.MinoTro.sender.model.request.SendCaptchaRequestType;
import com.Hotel.MinoTro.sender.model.request.SetEbkUserInfoRequestType;
import com.Hotel.MinoTro.sender.model.request.audit.AuditOrder4APPRequest;
import com.Hotel.MinoTro.sender.model.request.audit.GetHotelAuditOrder4APPRequest;
import com.Hotel.MinoTro.sender.model.request.audit.GetHotelPreAuditedOrder4APPRequest;
import com.Hotel.MinoTro.sender.model.request.comment.DeleteCommentReplyRequestType;
import com.Hotel.MinoTro.sender.model.request.comment.GetHasThreePartCommentRequestType;
import com.Hotel.MinoTro.sender.model.request.comment.GetThreePartCommentListRequestType;
import com.Hotel.MinoTro.sender.model.request.comment.SetCommentReplyRequestType;
import com.Hotel.MinoTro.sender.model.request.hotelinfo.GetContactInfoRequestType;
import com.Hotel.MinoTro.sender.model.request.hotelinfo.GetHotelBasicInfoRequestType;
import com.Hotel.MinoTro.sender.model.request.hotelinfo.GetHotelContactInfoRequestType;
import com.Hotel.MinoTro.sender.model.request.hotelinfo.GetHotelDetailInfoRequestType;
import com.Hotel.MinoTro.sender.model.request.hotelinfo.ModifyHotelBasicInfoRequestType;
import com.Hotel.MinoTro.sender.model.request.hotelinfo.ModifyHotelContactInfoRequestType;
import com.Hotel.MinoTro.sender.model.request.hotelinfo.ModifyHotelDetailInfoRequestType;
import com.Hotel.MinoTro.sender.model.request.hotelinfo.SaveContactInfoRequestType;
import com.Hotel.MinoTro.sender.model.request.im.GetIMLoginAuthCodeRequest;
import com.Hotel.MinoTro.sender.model.request.im.GetNotifyRequestType;
import com.Hotel.MinoTro.sender.model.request.im.ImHeartbeatLinkRequestType;
import com.Hotel.MinoTro.sender.model.request.im.SaveIMTraceRequest;
import com.Hotel.MinoTro.sender.model.request.im.SetNotifyReadRequestType;
import com.Hotel.MinoTro.sender.model.request.main.GetGridModuleDynamicInfoRequestType;
import com.Hotel.MinoTro.sender.model.request.main.GetHomePageCardsRequestType;
import com.Hotel.MinoTro.sender.model.request.main.QueryBannersRequestType;
import com.Hotel.MinoTro.sender.model.request.main.QueryRealTimeDataRequestType;
import com.Hotel.MinoTro.sender.model.request.main.UserBindPhoneRequestType;
import com.Hotel.MinoTro.sender.model.request.order.AcceptAutoConfirmOrderRequest;
import com.Hotel.MinoTro.sender.model.request.order.ActOrderEvaluationRequest;
import com.Hotel.MinoTro.sender.model.request.order.ChangeBookingNoForAppRequest;
import com.Hotel.MinoTro.sender.model.request.order.ConfirmCreditOrderRequest;
import com.Hotel.MinoTro.sender.model.request.order.GetOrderDetailRequest;
import com.Hotel.MinoTro.sender.model.request.order.GetOrderFullRoomCalendarRequest;
import com.Hotel.MinoTro.sender.model.request.order.GetOrderLogRequest;
import com.Hotel.MinoTro.sender.model.request.order.GetRefuseOrderOptionRequest;
import com.Hotel.MinoTro.sender.model.request.order.OrderOperateRequest;
import com.Hotel.MinoTro.sender.model.request.order.QueryOrderEvaluationRequest;
import com.Hotel.MinoTro.sender.model.request.order.QueryOrderListRequest;
import com.Hotel.MinoTro.sender.model.request.order.QueryUnProcessOrderListRequest;
import com.Hotel.MinoTro.sender.model.request.order.SaveAuditInfoRequest;
import com.Hotel.MinoTro.sender.model.request.order.SetOrderRoomNoStatusRequest;
import com.Hotel.MinoTro.sender.model.request.settlement.ApplyWithdrawForAppRequest;
import com.Hotel.MinoTro.sender.model.request.settlement.ConfirmFGBillRequestType;
import com.Hotel.MinoTro.sender.model.request.settlement.GetBankAccountInfoRequest;
import com.Hotel.MinoTro.sender.model.request.settlement.GetBookingStateBatchDetailRequestType;
import com.Hotel.MinoTro.sender.model.request.settlement.GetHotelCommissionBatchListRequestType;
import com.Hotel.MinoTro.sender.model.request.settlement.GetHotelCommissionDetailRequestType;
import com.Hotel.MinoTro.sender.model.request.settlement.GetPaymentTypeRequest;
import com.Hotel.MinoTro.sender.model.request.settlement.GetQuickPayBankAccountInfoRequest;
import com.Hotel.MinoTro.sender.model.request.settlement.GetQuickPayInvoiceInfoRequest;
import com.Hotel.MinoTro.sender.model.request.settlement.GetQuickPayOrderRoomPriceRequest;
import com.Hotel.MinoTro.sender.model.request.settlement.GetQuickPaySummaryRequest;
import com.Hotel.MinoTro.sender.model.request.settlement.GetSettlementBoardAmountRequestType;
import com.Hotel.MinoTro.sender.model.request.settlement.SearchOnlinePayRequestType;
import com.Hotel.MinoTro.sender.model.request.vendor.UpdateAccountMappingClientTokenRequest;
import com.Hotel.MinoTro.sender.model.response.ChangeRoomPriceResponseType;
import com.Hotel.MinoTro.sender.model.QacommunitySendVerifyRequest;
import com.Hotel.MinoTro.sender.model.QacommunitySendVerifyResponse;
import com.Hotel.MinoTro.sender.model.QacommunityVerifyRequest;
import com.Hotel.MinoTro.sender.model.QacommunityVerifyResponse;
import com.Hotel.MinoTro.sender.model.request.ChangeHotelRequestType;
import com.Hotel.MinoTro.sender.model.request.QueryHotelListRequestType;
import com.Hotel.MinoTro.sender.model.request.hotelStatistics.FollowBusinessOpportunityTaskRequestType;
import com.Hotel.MinoTro.sender.model.request.hotelStatistics.ReplyBusinessOpportunityTaskRequestType;
import com.Hotel.MinoTro.sender.model.response.ChangeHotelResponseType;
import com.Hotel.MinoTro.sender.model.response.QueryHotelListResponseType;
import com.Hotel.MinoTro.sender.model.response.hotelStatistics.QueryBusinessOpportunityTasksRequestType;
import com.Hotel.MinoTro.sender.model.response.hotelStatistics.QueryBusinessOpportunityTasksResponseType;
import com.Hotel.MinoTro.sender.model.response.CheckLoginResponseType;
import com.Hotel.MinoTro.sender.model.response.DeleteRoomPriceResponseType;
import com.Hotel.MinoTro.sender.model.response.FatchEbkQunarLoginWhitesResponse;
import com.Hotel.MinoTro.sender.model.response.GetEbkUserInfoResponseType;
import com.Hotel.MinoTro.sender.model.response.GetHTRedirectPageResponseType;
import com.Hotel.MinoTro.sender.model.response.GetHotelFAQDetailResponseType;
import com.Hotel.MinoTro.sender.model.response.GetHotelFAQResponseType;
import com.Hotel.MinoTro.sender.model.response.GetNoticeResponseType;
import com.Hotel.MinoTro.sender.model.response.GetQuestionnaireResponseType;
import com.Hotel.MinoTro.sender.model.response.GetRoomPriceCalendarResponseType;
import com.Hotel.MinoTro.sender.model.response.GetTendencyDetailInfoResponseType;
import com.Hotel.MinoTro.sender.model.response.GetTendencyListInfoResponseType;
import com.Hotel.MinoTro.sender.model.response.GetUpgradeUrl4BNBResponseType;
import com.Hotel.MinoTro.sender.model.response.ReplyHotelFAQResponseType;
import com.Hotel.MinoTro.sender.model.response.SetEbkUserInfoResponseType;
import com.Hotel.MinoTro.sender.model.response.audit.AuditOrder4APPResponse;
import com.Hotel.MinoTro.sender.model.response.audit.GetHotelAuditOrder4APPResponse;
import com.Hotel.MinoTro.sender.model.response.audit.GetHotelPreAuditedOrder4APPResponse;
import com.Hotel.MinoTro.sender.model.response.comment.DeleteCommentReplyResponseType;
import com.Hotel.MinoTro.sender.model.response.comment.GetHasThreePartCommentResponseType;
import com.Hotel.MinoTro.sender.model.response.comment.GetThreePartCommentListResponseType;
import com.Hotel.MinoTro.sender.model.response.comment.SetCommentReplyResponseType;
import com.Hotel.MinoTro.sender.model.response.hotelinfo.GetContactInfoResponseType;
import com.Hotel.MinoTro.sender.model.response.hotelinfo.GetHotelBasicInfoResponseType;
import com.Hotel.MinoTro.sender.model.response.hotelinfo.GetHotelContactInfoResponseType;
import com.Hotel.MinoTro.sender.model.response.hotelinfo.GetHotelDetailInfoResponseType;
import com.Hotel.MinoTro.sender.model.response.hotelinfo.ModifyHotelBasicInfoResponseType;
import com.Hotel.MinoTro.sender.model.response.hotelinfo.ModifyHotelContactInfoResponseType;
import com.Hotel.MinoTro.sender.model.response.hotelinfo.ModifyHotelDetailInfoResponseType;
import com.Hotel.MinoTro.sender.model.response.hotelinfo.SaveContactInfoResponseType;
import com.Hotel.MinoTro.sender.model.response.im.GetIMAccountInfoResponseType;
import com.Hotel.MinoTro.sender.model.response.im.GetIMLoginAuthCodeResponseType;
import com.Hotel.MinoTro.sender.model.response.im.GetNotifyResponseType;
import com.Hotel.MinoTro.sender.model.response.main.GetAppGridResponseType;
import com.Hotel.MinoTro.sender.model.response.main.GetCommunityUnreadResponseType;
import com.Hotel.MinoTro.sender.model.response.main.GetGridModuleDynamicInfoResponseType;
import com.Hotel.MinoTro.sender.model.response.main.GetHomePageCardsResponseType;
import com.Hotel.MinoTro.sender.model.response.main.QueryBannersResponseType;
import com.Hotel.MinoTro.sender.model.response.main.QueryRealTimeDataResponseType;
import com.Hotel.MinoTro.sender.model.response.main.ShowSignInEntranceResponseType;
import com.Hotel.MinoTro.sender.model.response.main.UserBindPhoneResponseType;
import com.Hotel.MinoTro.sender.model.response.order.AcceptAutoConfirmOrderResponse;
import com.Hotel.MinoTro.sender.model.response.order.ChangeBookingNoForAppResponse;
import com.Hotel.MinoTro.sender.model.response.order.ConfirmCreditOrderResponse;
import com.Hotel.MinoTro.sender.model.response.order.GetOrderChannelsResponse;
import com.Hotel.MinoTro.sender.model.response.order.GetOrderDetailResponse;
import com.Hotel.MinoTro.sender.model.response.order.GetOrderFullRoomCalendarResponse;
import com.Hotel.MinoTro.sender.model.response.order.GetOrderLogResponse;
import com.Hotel.MinoTro.sender.model.response.order.GetRefuseOrderOptionResponse;
import com.Hotel.MinoTro.sender.model.response.order.QueryOrderEvaluationResponse;
import com.Hotel.MinoTro.sender.model.response.order.QueryOrderListResponse;
import com.Hotel.MinoTro.sender.model.response.order.QueryUnProcessOrderListResponse;
import com.Hotel.MinoTro.sender.model.response.order.SetOrderRoomNoStatusResponse;
import com.Hotel.MinoTro.sender.model.response.settlement.ApplyWithdrawForAppResponse;
import com.Hotel.MinoTro.sender.model.response.settlement.ConfirmFGBillResponseType;
import com.Hotel.MinoTro.sender.model.response.settlement.GetBankAccountInfoResponse;
import com.Hotel.MinoTro.sender.model.response.settlement.GetBookingStateBatchDetailResponseType;
import com.Hotel.MinoTro.sender.model.response.settlement.GetH5AuthResponseType;
import com.Hotel.MinoTro.sender.model.response.settlement.GetHotelCommissionBatchListResponseType;
import com.Hotel.MinoTro.sender.model.response.settlement.GetHotelCommissionDetailResponseType;
import com.Hotel.MinoTro.sender.model.response.settlement.GetPaymentTypeResponse;
import com.Hotel.MinoTro.sender.model.response.settlement.GetQuickPayBankAccountInfoResponse;
import com.Hotel.MinoTro.sender.model.response.settlement.GetQuickPayInvoiceInfoResponse;
import com.Hotel.MinoTro.sender.model.response.settlement.GetSettlementBoardAmountResponseType;
import com.Hotel.MinoTro.sender.model.response.settlement.SearchOnlinePayResponseType;
import com.Hotel.MinoTro.sender.model.response.vendor.UpdateAccountMappingClientTokenResponse;
import com.ctrip.minotro.aphone.deviceInfo.AddPhoneCollectionInfoRequestType;
import com.ctrip.minotro.aphone.deviceInfo.AddPhoneCollectionInfoResponseType;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * EBooking 公共接口说明
 *
 */
public interface EbkApiService {

    /**
     * 发送心跳，判断是否在线
     */
    @POST("14851/bjjson/imHeartbeatLink")
    Observable<EbkBaseResponse> imHeartbeatLink(@Body ImHeartbeatLinkRequestType request, @Query("subEnv") String subEnv);

    /**
     * 变更房价
     */
    @Headers("SendLog: log_ChangeRoomPrice")
    @POST("14002/bjjson/changeRoomPrice")
    Observable<ChangeRoomPriceResponseType> changeRoomPrice(@Body ChangeRoomPriceRequestType request, @Query("subEnv") String subEnv);

    /**
     * 检查Token是否过期
     */
    @POST("14003/bjjson/checkLogin")
    Observable<CheckLoginResponseType> checkLogin(@Body CheckLoginRequestType request, @Query("subEnv") String subEnv);

    /**
     * 删除房价
     */
    @Headers("SendLog: log_DeleteRoomPrice")
    @POST("14002/bjjson/deleteRoomPrice")
    Observable<DeleteRoomPriceResponseType> deleteRoomPrice(@Body DeleteRoomPriceRequestType request, @Query("subEnv") String subEnv);

    /**
     * 获取登录用户信息
     */
    @POST("14003/bjjson/getEbkUserinfo")
    @Headers("SendLog: log_GetEbkUserInfo")
    Observable<GetEbkUserInfoResponseType> getEbkUserInfo(@Body GetEbkUserInfoRequestType request, @Query("subEnv") String subEnv);

    /**
     * 查询房价日历
     */
    @Headers("SendLog: log_GetRoomPriceCalendar")
    @POST("14002/bjjson/getRoomPriceCalendar")
    Observable<GetRoomPriceCalendarResponseType> getRoomPriceCalendar(@Body GetRoomPriceCalendarRequestType request, @Query("subEnv") String subEnv);

    /**
     * 升级短信通成消息宝入口获取
     */
    @POST("14001/bjjson/getUpgradeUrl4BNB")
    Observable<GetUpgradeUrl4BNBResponseType> getUpgradeUrl4BNB(@Body GetUpgradeUrl4BNBRequestType request, @Query("subEnv") String subEnv);

    /**
     * 退出登录
     */
    @POST("14003/bjjson/logout")
    Observable<EbkBaseResponse> logout(@Body LogoutRequestType request, @Query("subEnv") String subEnv);

    /**
     * 获取登录白名单
     */
    @POST("14001/bjjson/fatchEbkQunarLoginWhites")
    Observable<FatchEbkQunarLoginWhitesResponse> fatchEbkQunarLoginWhites(@Body FatchEbkQunarLoginWhitesRequest request, @Query("subEnv") String subEnv);

    /**
     * 设置浏览页记录
     */
    @POST("13999/bjjson/setBrowsePageRecord")
    Observable<EbkBaseResponse> setBrowsePageRecord(@Body SetBrowsePageRecordRequest request, @Query("subEnv") String subEnv);

    /**
     * 获取验证码
     */
    @POST("14003/bjjson/sendCaptcha")
    Observable<EbkBaseResponse> sendCaptcha(@Body SendCaptchaRequestType request, @Query("subEnv") String subEnv);

    /**
     * 设置登录用户信息
     */
    @Headers("SendLog: log_SetEbkUserInfo")
    @POST("14003/bjjson/setEbkUserinfo")
    Observable<SetEbkUserInfoResponseType> setEbkUserInfo(@Body SetEbkUserInfoRequestType request, @Query("subEnv") String subEnv);

    /**
     * 设置审核单checkIn记录
     */
    @Headers("SendLog: log_SaveAuditCheckIn")
    @POST("saveAuditCheckIn")
    Observable<EbkBaseResponse> saveAuditCheckIn(@Body SaveAuditInfoRequest request, @Query("subEnv") String subEnv);

    /**
     * 订单操作
     */
    @Headers("SendLog: log_OrderOperate")
    @POST("orderOperate")
    Observable<EbkBaseResponse> orderOperate(@Body OrderOperateRequest request, @Query("subEnv") String subEnv);

    /**
     * 未处理订单列表
     */
    @POST("queryUnProcessOrderList")
    Observable<QueryUnProcessOrderListResponse> queryUnProcessOrderList(@Body QueryUnProcessOrderListRequest request, @Query("subEnv") String subEnv);

    /**
     * 获取订单渠道
     */
    @POST("getOrderChannels")
    Observable<GetOrderChannelsResponse> getOrderChannels(@Body EbkBaseRequest request, @Query("subEnv") String subEnv);

    /**
     * 订单列表
     */
    @POST("queryOrderList")
    Observable<QueryOrderListResponse> queryOrderList(@Body QueryOrderListRequest request, @Query("subEnv") String subEnv);

    /**
     * 获取订单详情
     */
    @POST("getOrderDetail")
    Observable<GetOrderDetailResponse> getOrderDetail(@Body GetOrderDetailRequest request, @Query("subEnv") String subEnv);

    /**
     * 获取订单联系电话
     */
    @POST("14000/bjjson/getOrderContactNumber")
    Observable<GetOrderContactNumberResponse> getOrderContactNumber(@Body GetOrderContactNumberRequest request, @Query("subEnv") String subEnv);

    /**
     * 设置EBK房态
     */
    @POST("setOrderRoomNoStatus")
    Observable<SetOrderRoomNoStatusResponse> setOrderRoomNoStatus(@Body SetOrderRoomNoStatusRequest request, @Query("subEnv") String subEnv);

    /**
     * 消息列表
     */
    @POST("14001/bjjson/getNotify")
    Observable<GetNotifyResponseType> getNotify(@Body GetNotifyRequestType request, @Query("subEnv") String subEnv);

    /**
     * 消息状态已读
     */
    @POST("14001/bjjson/setNotifyRead")
    Observable<EbkBaseResponse> setNotifyRead(@Body SetNotifyReadRequestType request, @Query("subEnv") String subEnv);

    /**
     * 确认信用订单
     */
    @POST("confirmCreditOrder")
    Observable<ConfirmCreditOrderResponse> confirmCreditOrder(@Body ConfirmCreditOrderRequest request, @Query("subEnv") String subEnv);

    /**
     * 获取拒单选项
     */
    @Headers("SendLog: log_GetRefuseOrderOption")
    @POST("14000/bjjson/getRefuseOrderOption")
    Observable<GetRefuseOrderOptionResponse> getRefuseOrderOption(@Body GetRefuseOrderOptionRequest request, @Query("subEnv") String subEnv);

    /**
     * 获取支付方式
     */
    @POST("13998/bjjson/getPaymentType")
    Observable<GetPaymentTypeResponse> getPaymentType(@Body GetPaymentTypeRequest request, @Query("subEnv") String subEnv);

    /**
     * 获取酒店订单首页数据
     */
    @POST("13996/bjjson/getHomePageCards")
    Observable<GetHomePageCardsResponseType> getHomePageCards(@Body GetHomePageCardsRequestType request, @Query("subEnv") String subEnv);

    @Headers("SendLog: log_GetHotelCollege")
    @POST("15210/bjjson/queryBanners")
    Observable<QueryBannersResponseType> getHotelCollege(@Body QueryBannersRequestType requestType, @Query("subEnv") String subEnv);

    /**
     * 获取订单日志
     */
    @POST("getOrderLog")
    Observable<GetOrderLogResponse> getOrderLog(@Body GetOrderLogRequest request, @Query("subEnv") String subEnv);

    /**
     * 获取用户的提现余额
     *
     */
    @POST("13998/bjjson/getSettlementBoardAmount")
    Observable<GetSettlementBoardAmountResponseType> getSettlementBoardAmount(@Body GetSettlementBoardAmountRequestType request, @Query("subEnv") String subEnv);

    /**
     * 获取酒店基础信息
     */
    @POST("13999/bjjson/getHotelBasicInfo")
    Observable<GetHotelBasicInfoResponseType> getHotelBasicInfo(@Body GetHotelBasicInfoRequestType requestType, @Query("subEnv") String subEnv);

    /**
     * 获取酒店联系信息
     */
    @POST("13999/bjjson/getHotelContactInfo")
    Observable<GetHotelContactInfoResponseType> getHotelContactInfo(@Body GetHotelContactInfoRequestType requestType, @Query("subEnv") String subEnv);

    /**
     * 获取酒店详细信息
     */
    @POST("13999/bjjson/getHotelDetailInfo")
    Observable<GetHotelDetailInfoResponseType> getHotelDetailInfo(@Body GetHotelDetailInfoRequestType requestType, @Query("subEnv") String subEnv);

    /**
     * 修改酒店基础信息
     */
    @POST("13999/bjjson/modifyHotelBasicInfo")
    Observable<ModifyHotelBasicInfoResponseType> modifyHotelBasicInfo(@Body ModifyHotelBasicInfoRequestType requestType, @Query("subEnv") String subEnv);

    /**
     * 修改酒店联系信息
     */
    @POST("13999/bjjson/modifyHotelContactInfo")
    Observable<ModifyHotelContactInfoResponseType> modifyHotelContactInfo(@Body ModifyHotelContactInfoRequestType requestType, @Query("subEnv") String subEnv);

    /**
     * 修改酒店详细信息
     */
    @POST("13999/bjjson/modifyHotelDetailInfo")
    Observable<ModifyHotelDetailInfoResponseType> modifyHotelDetailInfo(@Body ModifyHotelDetailInfoRequestType requestType, @Query("subEnv") String subEnv);

    /**
     * 获取酒店FAQ
     */
    @Headers({"SendLog: log_GetHotelFAQ", "Cache-Control: public,max-age=30"})
    @POST("13996/bjjson/getHotelFAQ")
    Observable<GetHotelFAQResponseType> getHotelFAQ(@Body GetHotelFAQRequestType request, @Query("subEnv") String subEnv);

    /**
     * 删除点评回复
     */
    @POST("13996/bjjson/deleteCommentReply")
    Observable<DeleteCommentReplyResponseType> deleteCommentReply(@Body DeleteCommentReplyRequestType requestType, @Query("subEnv") String subEnv);

    /**
     * 获取是否有第三方点评
     */
    @POST("13996/bjjson/getHasThreePartComment")
    Observable<GetHasThreePartCommentResponseType> getHasThreePartComment(@Body GetHasThreePartCommentRequestType requestType, @Query("subEnv") String subEnv);

    /**
     * 获取第三方点评列表
     */
    @POST("13996/bjjson/getThreePartCommentList")
    Observable<GetThreePartCommentListResponseType> getThreePartCommentList(@Body GetThreePartCommentListRequestType requestType, @Query("subEnv") String subEnv);

    /**
     * 回复点评
     */
    @POST("13996/bjjson/setCommentReply")
    Observable<SetCommentReplyResponseType> setCommentReply(@Body SetCommentReplyRequestType requestType, @Query("subEnv") String subEnv);

    /**
     * 获取联系人信息
     */
    @POST("13999/bjjson/getContactInfo")
    Observable<GetContactInfoResponseType> getContactInfo(@Body GetContactInfoRequestType request, @Query("subEnv") String subEnv);

    /**
     * 保存联系人信息
     */
    @POST("13999/bjjson/saveContactInfo")
    Observable<SaveContactInfoResponseType> saveContactInfo(@Body SaveContactInfoRequestType request, @Query("subEnv") String subEnv);

    /**
     * 获取Im认证code
     */
    @POST("14851/bjjson/getIMLoginAuthCode")
    Observable<GetIMLoginAuthCodeResponseType> getIMLoginAuthCode(@Body GetIMLoginAuthCodeRequest request, @Query("subEnv") String subEnv);

    /**
     * 获取Im账号信息
     */
    @POST("14003/bjjson/getIMAccountInfo")
    Observable<GetIMAccountInfoResponseType> getIMAccountInfo(@Body EbkBaseRequest request, @Query("subEnv") String subEnv);

    /**
     * IM埋点数据接口
     */
    @POST("13999/bjjson/saveIMTrace")
    Observable<EbkBaseResponse> saveIMTrace(@Body SaveIMTraceRequest request, @Query("subEnv") String subEnv);

    /**
     * 宏图中转页面
     */
    @POST("13999/bjjson/GetHTRedirectPage")
    Observable<GetHTRedirectPageResponseType> getHTRedirectPage(@Body GetHTRedirectPageRequestType request, @Query("subEnv") String subEnv);

    /**
     * 获取预审核订单
     */
    @Headers("SendLog: log_GetHotelPreAuditedOrder")
    @POST("13998/bjjson/getHotelPreAuditedOrder")
    Observable<GetHotelPreAuditedOrder4APPResponse> getHotelPreAuditedOrder4APPNew(@Body GetHotelPreAuditedOrder4APPRequest requestType, @Query("subEnv") String subEnv);

    /**
     * 获取审核订单
     */
    @Headers("SendLog: log_GetHotelAuditOrder")
    @POST("13998/bjjson/getHotelAuditOrder")
    Observable<GetHotelAuditOrder4APPResponse> getHotelAuditOrder4APPNew(@Body GetHotelAuditOrder4APPRequest requestType, @Query("subEnv") String subEnv);

    /**
     * 审单
     */
    @Headers("SendLog: log_AuditOrder")
    @POST("13998/bjjson/auditOrder")
    Observable<AuditOrder4APPResponse> auditOrder4APPNew(@Body AuditOrder4APPRequest requestType, @Query("subEnv") String subEnv);

    /**
     * 回复酒店FAQ
     */
    @POST("13996/bjjson/replyHotelFAQ")
    @Headers("SendLog: log_ReplyHotelFAQ")
    Observable<ReplyHotelFAQResponseType> replyHotelFAQ(@Body ReplyHotelFAQRequestType requestType, @Query("subEnv") String subEnv);

    /**
     * 获取酒店FAQ详情
     */
    @POST("13996/bjjson/getHotelFAQDetail")
    @Headers("SendLog: log_GetHotelFAQDetail")
    Observable<GetHotelFAQDetailResponseType> getHotelFAQDetail(@Body GetHotelFAQDetailRequestType request, @Query("subEnv") String subEnv);

    /**
     * 删除酒店FAQ
     */
    @POST("13996/bjjson/delHotelFAQ")
    @Headers("SendLog: log_DelHotelFAQ")
    Observable<EbkBaseResponse> delHotelFAQ(@Body DelHotelFAQRequestType request, @Query("subEnv") String subEnv);

    @POST("14001/bjjson/GetNotice")
    Observable<GetNoticeResponseType> getNotice(@Body GetNoticeRequestType requestType, @Query("subEnv") String subEnv);

    /**
     * 提交宏图协议
     */
    @POST("13999/bjjson/submitThContract")
    Observable<SubmitThContractResponseType> submitThContract(@Body SubmitThContractRequestType request, @Query("subEnv") String subEnv);

    /**
     * 获取宏图协议
     */
    @POST("13999/bjjson/getThContract")
    Observable<GetThContractResponseType> getThContract(@Body GetThContractRequestType request, @Query("subEnv") String subEnv);

    /**
     * 获取H5授权
     */
    @POST("14003/bjjson/geth5auth")
    Observable<GetH5AuthResponseType> getH5Auth(@Body EbkBaseRequest request, @Query("subEnv") String subEnv);

    /**
     * 查询实时数据
     */
    @Headers("SendLog: log_QueryRealTimeData")
    @POST("13996/bjjson/queryRealTimeData")
    Observable<QueryRealTimeDataResponseType> queryRealTimeData(@Body QueryRealTimeDataRequestType request, @Query("subEnv") String subEnv);

    /**
     * Takes the generic EbkBaseRequest instead of a dedicated request type, so the body carries
     * only the fields of that base class; getOrderChannels, getIMAccountInfo, getH5Auth,
     * showSignInEntrance and getCommunityUnread are declared the same way. The response is typed
     * as GetAppGridResponseType. It shares the 13999 prefix with getGridModuleDynamicInfo just
     * below, which takes its own GetGridModuleDynamicInfoRequestType. Because the request is sent
     * only on subscription, a caller that builds this Observable and never subscribes sends
     * nothing.
     */
    @POST("13999/bjjson/getAppGrid")
    Observable<GetAppGridResponseType> getAppGrid(@Body EbkBaseRequest request, @Query("subEnv") String subEnv);

    /**
     * 获取宫格模块动态信息
     */
    @POST("13999/bjjson/getGridModuleDynamicInfo")
    Observable<GetGridModuleDynamicInfoResponseType> getGridModuleDynamicInfo(@Body GetGridModuleDynamicInfoRequestType request, @Query("subEnv") String subEnv);

    /**
     * 绑定或修改手机号
     *
     */
    @POST("14003/bjjson/userBindPhone")
    Observable<UserBindPhoneResponseType> userBindPhone(@Body UserBindPhoneRequestType requestType, @Query("subEnv") String subEnv);


    /**
     * 更新自动接单状态
     *
     */
    @POST("acceptAutoConfirmOrder")
    Observable<AcceptAutoConfirmOrderResponse> acceptAutoConfirmOrder(@Body AcceptAutoConfirmOrderRequest request, @Query("subEnv") String subEnv);

    /**
     * 获取银行账户信息
     */
    @POST("13998/bjjson/getBankAccountData")
    Observable<GetBankAccountInfoResponse> getBankAccountInfoNew(@Body GetBankAccountInfoRequest request, @Query("subEnv") String subEnv);

    /**
     * 获取提现订单详情
     */
    @POST("13998/bjjson/getBookingStateBatchDetail")
    Observable<GetBookingStateBatchDetailResponseType> getBookingStateBatchDetail(@Body GetBookingStateBatchDetailRequestType request, @Query("subEnv") String subEnv);

    /**
     * 获取收入提现列表
     */
    @POST("13998/bjjson/getHotelCommissionBatchList")
    Observable<GetHotelCommissionBatchListResponseType> getHotelCommissionBatchList(@Body GetHotelCommissionBatchListRequestType request, @Query("subEnv") String subEnv);

    /**
     * 获取收入提现详情
     */
    @POST("13998/bjjson/getHotelCommissionDetail")
    Observable<GetHotelCommissionDetailResponseType> getHotelCommissionDetail(@Body GetHotelCommissionDetailRequestType request, @Query("subEnv") String subEnv);

    /**
     * 获取趋势详情信息
     */
    @Headers("SendLog: log_GetTendencyDetailInfo")
    @POST("13999/bjjson/getTendencyDetailInfo")
    Observable<GetTendencyDetailInfoResponseType> getTendencyDetailInfo(@Body GetTendencyDetailInfoRequestType request, @Query("subEnv") String subEnv);

    /**
     * 获取趋势列表信息
     */
    @Headers("SendLog: log_GetTendencyListInfo")
    @POST("13999/bjjson/getTendencyListInfo")
    Observable<GetTendencyListInfoResponseType> getTendencyListInfo(@Body GetTendencyListInfoRequestType request, @Query("subEnv") String subEnv);

    /**
     * 申请提现
     */
    @POST("13998/bjjson/applyWithdraw")
    Observable<ApplyWithdrawForAppResponse> applyWithdrawForAppNew(@Body ApplyWithdrawForAppRequest request, @Query("subEnv") String subEnv);

    /**
     * 查询在线支付
     */
    @POST("13998/bjjson/searchOnlinePay")
    Observable<SearchOnlinePayResponseType> searchOnlinePay(@Body SearchOnlinePayRequestType request, @Query("subEnv") String subEnv);

    /**
     * 确认FG账单
     */
    @POST("13998/bjjson/confirmFGBill")
    Observable<ConfirmFGBillResponseType> confirmFGBill(@Body ConfirmFGBillRequestType request, @Query("subEnv") String subEnv);

    /**
     * 修改预订号
     */
    @Headers("SendLog: log_ChangeBookingNoForApp")
    @POST("14000/bjjson/changeBookingNo")
    Observable<ChangeBookingNoForAppResponse> changeBookingNoForApp(@Body ChangeBookingNoForAppRequest request, @Query("subEnv") String subEnv);

    /**
     * 获取订单满房日历
     */
    @Headers("SendLog: log_GetOrderFullRoomCalendar")
    @POST("14000/bjjson/getOrderFullRoomCalendar")
    Observable<GetOrderFullRoomCalendarResponse> getOrderFullRoomCalendar(@Body GetOrderFullRoomCalendarRequest request, @Query("subEnv") String subEnv);

    /**
     * 获取订单快速提现信息
     */
    @POST("13998/bjjson/getQuickPaySummary")
    Observable<EbkBaseResponseData<QuickPaySummaryEntity>> getQuickPaySummary(@Body GetQuickPaySummaryRequest request, @Query("subEnv") String subEnv);

    /**
     * 获取订单快速提现银行卡信息
     */
    @POST("13998/bjjson/getQuickPayBankAccountInfo")
    Observable<GetQuickPayBankAccountInfoResponse> getQuickPayBankAccountInfo(@Body GetQuickPayBankAccountInfoRequest request, @Query("subEnv") String subEnv);

    /**
     * 获取订单快速提现房价
     */
    @POST("13998/bjjson/getQuickPayOrderRoomPrice")
    Observable<EbkBaseResponseData<List<DailyPrice>>> getQuickPayOrderRoomPrice(@Body GetQuickPayOrderRoomPriceRequest request, @Query("subEnv") String subEnv);

    /**
     * 获取提现开票信息
     */
    @POST("13998/bjjson/getQuickPayInvoiceInfo")
    Observable<GetQuickPayInvoiceInfoResponse> getQuickPayInvoiceInfo(@Body GetQuickPayInvoiceInfoRequest request, @Query("subEnv") String subEnv);

    /**
     * The path is the bare name queryOrderEvaluation with no number/bjjson prefix, like
     * orderOperate, queryOrderList, getOrderDetail and the other bare order endpoints. Retrofit
     * resolves such a relative path by standard URL rules: with a base URL whose path ends in a
     * slash, the name is appended after that slash, so these calls reach a different location from
     * the numbered endpoints. A QueryOrderEvaluationRequest is posted, and the result is typed as
     * QueryOrderEvaluationResponse.
     */
    @POST("queryOrderEvaluation")
    Observable<QueryOrderEvaluationResponse> queryOrderEvaluation(@Body QueryOrderEvaluationRequest request, @Query("subEnv") String subEnv);

    /**
     * Posts an ActOrderEvaluationRequest to the bare actOrderEvaluation path, resolved against the
     * base URL in the same way as queryOrderEvaluation above. The response is typed only as
     * EbkBaseResponse, so callers can read only the fields of that base type and no
     * endpoint-specific payload. It pairs with queryOrderEvaluation, which reads evaluation data,
     * while this call posts an action on it.
     */
    @POST("actOrderEvaluation")
    Observable<EbkBaseResponse> actOrderEvaluation(@Body ActOrderEvaluationRequest request, @Query("subEnv") String subEnv);

    /**
     * 获取问卷调查地址
     */
    @POST("14001/bjjson/getQuestionnaire")
    Observable<GetQuestionnaireResponseType> getQuestionnaireUrl(@Body GetQuestionnaireRequestType requestType, @Query("subEnv") String subEnv);

    /**
     * 更新账号映射客户端token
     */
    @POST("14000/bjjson/updateAccountMappingClientToken")
    Observable<UpdateAccountMappingClientTokenResponse> updateAccountMappingClientToken(@Body UpdateAccountMappingClientTokenRequest request, @Query("subEnv") String subEnv);

    /**
     * 上传设备信息
     */
    @POST("15235/bjjson/addPhoneCollectionInfo")
    Observable<AddPhoneCollectionInfoResponseType> addPhoneCollectionInfo(@Body AddPhoneCollectionInfoRequestType requestType, @Query("subEnv") String subEnv);
    /**
     * Sends the generic EbkBaseRequest to showSignInEntrance under prefix 13999 and maps the reply
     * to ShowSignInEntranceResponseType. Because the parameter type is the base request class, any
     * subclass instance can be passed and is serialized with its runtime fields by the usual JSON
     * converters; callers elsewhere in this interface pass a plain EbkBaseRequest for these
     * endpoints. No header annotation is present.
     */
    @POST("13999/bjjson/showSignInEntrance")
    Observable<ShowSignInEntranceResponseType> showSignInEntrance(@Body EbkBaseRequest request, @Query("subEnv") String subEnv);
    /**
     * Posts the generic EbkBaseRequest to getCommunityUnread under prefix 13999 and expects
     * GetCommunityUnreadResponseType. It uses the same base request class as showSignInEntrance
     * and getAppGrid, so the body carries only the fields of that class. The subEnv value is
     * passed through as a query parameter exactly as given, and a null subEnv leaves the parameter
     * off the URL.
     */
    @POST("13999/bjjson/getCommunityUnread")
    Observable<GetCommunityUnreadResponseType> getCommunityUnread(@Body EbkBaseRequest request, @Query("subEnv") String subEnv);

    /**
     * 切换酒店
     */
    @POST("14003/bjjson/changeHotel")
    Observable<ChangeHotelResponseType> changeHotel(@Body ChangeHotelRequestType request, @Query("subEnv") String subEnv);

    /**
     * 获取用户的酒店列表
     */
    @POST("14003/bjjson/queryHotelList")
    Observable<QueryHotelListResponseType> queryHotelList(@Body QueryHotelListRequestType request, @Query("subEnv") String subEnv);

    /**
     * 社区登录：发送手机验证码
     */
    @POST("14003/bjjson/qacommunitySendVerify")
    Observable<QacommunitySendVerifyResponse> qacommunitySendVerify(@Body QacommunitySendVerifyRequest request, @Query("subEnv") String subEnv);

    /**
     * 社区登录：校验手机验证码
     */
    @POST("14003/bjjson/qacommunityVerify")
    Observable<QacommunityVerifyResponse> qacommunityVerify(@Body QacommunityVerifyRequest request, @Query("subEnv") String subEnv);

    /**
     * 商机任务列表
     */
    @POST("13996/bjjson/queryBusinessOpportunityTasks")
    Observable<QueryBusinessOpportunityTasksResponseType> queryBusinessOpportunityTasks(@Body QueryBusinessOpportunityTasksRequestType request, @Query("subEnv") String subEnv);

    /**
     * 关注商机任务
     */
    @POST("13996/bjjson/followBusinessOpportunityTask")
    Observable<EbkBaseResponse> followBusinessOpportunityTask(@Body FollowBusinessOpportunityTaskRequestType request, @Query("subEnv") String subEnv);

    /**
     * 参与商机任务
     */
    @POST("13996/bjjson/replyBusinessOpportunityTask")
    Observable<EbkBaseResponse> replyBusinessOpportunityTask(@Body ReplyBusinessOpportunityTaskRequestType request, @Query("subEnv") String subEnv);

}
