/*
 * Sends the app's requests to its backend and turns each response into a result model. Each
 * request method follows the same path. It calls createParams to get a bundle with Lang and a
 * Method name, then adds its own fields. getEncryptedParams joins those fields into one key=value
 * string, encrypts it under Data, and usually adds the sToken. The method then sends that bundle
 * to API_HOST plus a handler path, with the Cookie header from getRequestHeaders, and parses the
 * JSON reply with Gson. A blank reply or any exception gives null. The class keeps no state of its
 * own: language, cookie, token and hotel ids are read from Storage, and getMethodCode and
 * appendResultErrMsg turn method names into codes for error messages.
 */
package com.ctrip.minotro.common.api;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Hotel.MinoTro.sender.EbkSenderHandler;
import com.Hotel.MinoTro.sender.model.entity.order.AllOrderListFilterEntity;
import com.android.common.utils.EbkHttpUtils;
import com.android.common.utils.HttpUtils;
import com.android.common.utils.JSONUtils;
import com.android.common.utils.StringUtils;
import com.android.common.utils.encryption.AES256Cipher;
import com.android.common.utils.http.URLEncodedUtils;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.model.ApiResult;
import com.ctrip.minotro.common.model.ApiResultData;
import com.ctrip.minotro.common.model.GetCaptchaResult;
import com.ctrip.minotro.common.model.GetFeedbackDetailResult;
import com.ctrip.minotro.common.model.GetFeedbackListResult;
import com.ctrip.minotro.common.model.GetHotelGeoResult;
import com.ctrip.minotro.common.model.GetOrderChannelResultData;
import com.ctrip.minotro.common.model.GetOrderDetailResult;
import com.ctrip.minotro.common.model.GetPromotionRoomsResult;
import com.ctrip.minotro.common.model.GroupTicketHistoryResult;
import com.ctrip.minotro.common.model.InitialRoomStatusResult;
import com.ctrip.minotro.common.model.OrderQueryResult;
import com.ctrip.minotro.common.model.SearchGroupTicketResult;
import com.ctrip.minotro.common.model.SetHotelGeoResult;
import com.ctrip.minotro.common.model.UseGroupTicketResult;
import com.ctrip.minotro.common.model.log.LogBean;
import com.ctrip.minotro.common.storage.Storage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Server-side interface
 *
 */
public class MinoTroApi {

    /**
     * Generate parameters
     */
    public static Bundle createParams() {
        // Passes an empty method name, so the bundle carries only Lang. Callers such as
        // getOrderList and getOrderDetail must then put Method into it themselves.
        return createParams("");
    }

    public static Bundle createParams(String strMethod) {
        return createParams(null, strMethod);
    }

    /**
     * Adds entries to the given bundle, or to a new one when it is null, and returns that same
     * bundle. A caller's bundle is therefore changed in place rather than copied.
     */
    public static Bundle createParams(Bundle mBundle, String strMethod) {
        if (mBundle == null)
            mBundle = new Bundle();
        // Lang is written on every call from the language stored for the global app context, so
        // any Lang already in a passed-in bundle is replaced. getPromotionRooms later overwrites
        // it once more.
        mBundle.putString("Lang", Storage.getLanguageCountryCode(EbkAppGlobal.getContext()));
        // Method is added only for a non-blank name. An empty or whitespace name leaves the key
        // out entirely rather than sending an empty value.
        if (!StringUtils.isNullOrWhiteSpace(strMethod))
            mBundle.putString("Method", strMethod);
        return mBundle;
    }

    /**
     * Create Failure
     */
    public static String createFailApiResultJson(final Exception e) {
        // Builds an ApiResult whose only filled field is Msg, holding the exception message, and
        // serializes it with JSONUtils. A null exception or a blank message returns an empty
        // string instead of JSON, so callers must check for "" before parsing.
        if (e != null && !StringUtils.isNullOrWhiteSpace(e.getMessage())) {
            ApiResult item = new ApiResult();
            item.Msg = e.getMessage();
            return JSONUtils.toJson(item);
        } else {
            return "";
        }
    }

    /**
     * Get captcha
     * @param context a context.
     */
    public static GetCaptchaResult getCaptcha(Context context,int type) {
        // Posts GenerateCaptcha to the captcha handler, sending the type argument as CaptchaCount.
        // An empty reply, a network error or a Gson parse failure is logged where it applies and
        // falls through to the null at the end.
        try {
            final String strApiUrl = ApiConstantValues.API_HOST + "Ajax/Captcha.ashx";
            Bundle mBundle = createParams("GenerateCaptcha");
            mBundle.putInt("CaptchaCount", type);
            // Passing false leaves the sToken out of the request. This is the only request in the
            // class built that way; every other method passes true.
            Bundle argBundle = getEncryptedParams(context, mBundle, false);
            String strResult = EbkHttpUtils.httpPost(strApiUrl, argBundle, getRequestHeaders(context));
            if (!TextUtils.isEmpty(strResult))
                return new Gson().fromJson(strResult, GetCaptchaResult.class);
        } catch (final Exception e) {
            Logger.d(e);
        }
        return null;
    }

    /**
     * Order processing functions
     */
    public static OrderQueryResult getUnProcOrderList(Context context, int cityCode, int perPageCount, long splitFormId,
                                                      String hotelId, String updateTime, String pullType, int langId, String orderTypes, AllOrderListFilterEntity allOrderListFilterEntity) {

        // Delegates with status U, which getOrderList maps to GetUnProcOrderList. cityCode is
        // forwarded into getOrderList's pageIndex parameter.
        return getOrderList(context,  cityCode, perPageCount, splitFormId,
                "U", hotelId, updateTime, pullType, langId,orderTypes,allOrderListFilterEntity);
    }

    public static OrderQueryResult getOrderListToday(Context context, int cityCode, int perPageCount, long splitFormId,
                                                     String hotelId, String updateTime, String pullType, int langId, String orderTypes, AllOrderListFilterEntity allOrderListFilterEntity) {

        // Status T selects GetTodayCheckInOrderList, and it is the only status for which
        // getOrderList sends updateTime as CheckInStarDateTime.
        return getOrderList(context, cityCode, perPageCount, splitFormId,
                "T", hotelId, updateTime, pullType,
                langId, orderTypes, allOrderListFilterEntity);
    }

    public static OrderQueryResult getAllOrderList(Context context, int cityCode, int perPageCount, long splitFormId,
                                                   String hotelId, String updateTime, String pullType, int langId, String orderTypes, AllOrderListFilterEntity allOrderListFilterEntity) {

        // Status ALL selects GetAllOrderList and sends ALL as FormStatus unless the filter entity
        // replaces it.
        return getOrderList(context,cityCode, perPageCount, splitFormId,
                "ALL", hotelId, updateTime, pullType, langId,  orderTypes, allOrderListFilterEntity);
    }

    /***
     * 获取订单列表
     *
     * @param mFormStatus     三种状态 U 未处理  T 今日入住 ALL 所有订单
     * @param orderTypes      订单来源
     * @param filterEntity    列表过滤条件
     */
    public static OrderQueryResult getOrderList(Context context, int pageIndex,
                                                int perPageCount, long splitFormId, String mFormStatus, String hotelId, String updateTime, String pullType, int langId, String orderTypes, AllOrderListFilterEntity filterEntity) {
        // Builds one page of an order-list query, encrypts it and posts it to the order query
        // handler. A blank reply returns null at once, and any exception, including a parse
        // failure, is logged and also returns null. A caller therefore cannot tell a network
        // failure from bad JSON.
        try {
            // A null or empty status defaults to ALL. Any other value that is not T or U also
            // reaches GetAllOrderList, but its own text is still sent as FormStatus.
            if (TextUtils.isEmpty(mFormStatus))
                mFormStatus = "ALL";
            Bundle mBundle = createParams();
            if ("T".equals(mFormStatus)) {
                mBundle.putString("Method", "GetTodayCheckInOrderList");
            } else if ("U".equals(mFormStatus)) {
                mBundle.putString("Method", "GetUnProcOrderList");
            } else {
                mBundle.putString("Method", "GetAllOrderList");
            }
            mBundle.putString("FormStatus", mFormStatus);
            // PageIndex and PerPageCount go in as strings while SplitFormid stays a long.
            // getEncryptedParams renders every value through toString, so pageIndex 2 becomes
            // PageIndex=2 either way.
            mBundle.putString("PageIndex", pageIndex + "");
            mBundle.putString("PerPageCount", perPageCount + "");
            mBundle.putString("PullType", pullType);
            mBundle.putLong("SplitFormid", splitFormId);
            // With a filter, its form status replaces the FormStatus set above, while Method still
            // follows mFormStatus. For example, mFormStatus U with a filter status of ALL posts
            // GetUnProcOrderList with FormStatus=ALL. The filter's date and type fields are sent
            // as the entity returns them.
            if (filterEntity != null) {
                mBundle.putString("DateType", filterEntity.getDateType());
                mBundle.putString("StartDate", filterEntity.getStartDate());
                mBundle.putString("EndDate", filterEntity.getEndDate());
                mBundle.putString("FormType", filterEntity.getFormType());
                mBundle.putString("FormStatus", filterEntity.getFormStatus());
            }
            // OrderSource is added only for a non-blank orderTypes, so the server sees no key
            // rather than an empty one.
            if (!StringUtils.isNullOrWhiteSpace(orderTypes)) {
                mBundle.putString("OrderSource", orderTypes);
            }

            // A blank updateTime is left out even for status T.
            if (!StringUtils.isNullOrWhiteSpace(updateTime) && "T".equals(mFormStatus)) {
                // 只在今日入住的时候传
                mBundle.putString("CheckInStarDateTime", updateTime);
            }
            // 请求参数组装
            Bundle argBundle = getEncryptedParams(context, mBundle, true);
            final String strApiUrl = ApiConstantValues.API_HOST + "Ajax/Orders/OrderQuery.ashx";
            String strResult = EbkHttpUtils.httpPost(strApiUrl, argBundle, getRequestHeaders(context));
            if (StringUtils.isNullOrWhiteSpace(strResult))
                return null;
            return new Gson().fromJson(strResult, OrderQueryResult.class);
        } catch (final Exception e) {
            Logger.d(e);
            return null;
        }
    }

    /**
     * @param context     a context {@link Context}
     * @param searchKey    a keyword {@link String}
     * @param orderTypes  订单来源
     */
    public static OrderQueryResult getSearchOrderList(Context context, String searchKey, int pageIndex, long splitFormId,
                                                      String orderTypes) {
        // A null search key, or one that is blank after trimming, returns null before any request
        // is built.
        if (searchKey == null)
            return null;
        try {
            final String strApiUrl = ApiConstantValues.API_HOST + "Ajax/Orders/OrderQuery.ashx";
            String strKeyword = searchKey.trim();
            if (TextUtils.isEmpty(strKeyword))
                return null;
            Bundle mBundle = createParams("SearchOrderList");
            // The keyword is URL-encoded before encryption, so an & or = inside it cannot be read
            // as a separator in the key=value string that getEncryptedParams builds.
            mBundle.putString("Keyword", URLEncodedUtils.encode(StringUtils.changeNullOrWhiteSpace(searchKey)));
            mBundle.putString("FormStatus", "ALL");
            mBundle.putString("PageIndex", pageIndex + "");
            // Search results always come 20 per page, across all statuses, with pull direction UP.
            // Only pageIndex and splitFormId move through the pages.
            mBundle.putString("PerPageCount", "20");
            mBundle.putString("PullType", "UP");
            mBundle.putLong("SplitFormid", splitFormId);

            if (!StringUtils.isNullOrWhiteSpace(orderTypes)) {
                mBundle.putString("orderSource", orderTypes);
            }
            Bundle argBundle = getEncryptedParams(context, mBundle, true);
            String strResult = EbkHttpUtils.httpPost(strApiUrl, argBundle, getRequestHeaders(context));
            if (StringUtils.isNullOrWhiteSpace(strResult))
                return null;
            return new Gson().fromJson(strResult, OrderQueryResult.class);
        } catch (final Exception e) {
            Logger.d(e);
            return null;
        }
    }

    /**
     * Returns the raw reply text without parsing it, so callers must parse it themselves. Unlike
     * the other requests, an exception here returns null without being logged.
     */
    public static String getOrderCounts(Context context, int cityCode) {
        try {
            final String strApiUrl = ApiConstantValues.API_HOST + "Ajax/Orders/OrderQuery.ashx";

            Bundle mBundle = createParams("GetOrderCounts");
            Bundle argBundle = getEncryptedParams(context, mBundle, true);
            return EbkHttpUtils.httpPost(strApiUrl, argBundle, getRequestHeaders(context));
        } catch (final Exception e) {
            return null;
        }
    }

    /**
     * Queries one page of group orders and parses the reply into the same OrderQueryResult type
     * used for ordinary orders. A blank reply or any exception returns null.
     */
    public static OrderQueryResult getAllGroupOrderList(Context context, int pageIndex,
                                                        int pageSize, long splitFormId, String formStatus, String keyword, String checkInDate, String pullType, boolean
                                                                IsOrderSearch) {
        try {
            final String strApi = ApiConstantValues.API_HOST + "Ajax/Orders/OrderQuery.ashx";
            Bundle mBundle = createParams("GetGroupOrderList");
            mBundle.putString("PageIndex", pageIndex + "");
            mBundle.putString("PerPageCount", pageSize + "");
            // SplitFormid goes in as a string here, while getOrderList puts it as a long. The
            // encrypted text is the same because every value is joined through toString.
            mBundle.putString("SplitFormid", String.valueOf(splitFormId));
            mBundle.putBoolean("IsOrderSearch",IsOrderSearch);
            // The three optional fields are added only when non-blank. The keyword argument is
            // sent under the orderID key.
            if (!StringUtils.isNullOrWhiteSpace(formStatus)) {
                // 可能为空值
                mBundle.putString("FormStatus", formStatus);
            }

            if (!StringUtils.isNullOrWhiteSpace(checkInDate)) {
                // 可能为空值
                mBundle.putString("CheckInStarDateTime", checkInDate);
            }

            if (!StringUtils.isNullOrWhiteSpace(keyword)) {
                // 可能为空值
                mBundle.putString("orderID", keyword);
            }
            // GuaranteedCheck and PPCheck are always sent as empty strings.
            mBundle.putString("GuaranteedCheck", "");
            mBundle.putString("PPCheck", "");
            mBundle.putString("PullType", pullType);
            Bundle orderBody = getEncryptedParams(context, mBundle, true);
            // This is the only request sent through HttpUtils instead of EbkHttpUtils, and it
            // passes an extra argument of 10000.
            String result = HttpUtils.httpPost(strApi, orderBody, getRequestHeaders(context), 10000);
            if (StringUtils.isNullOrWhiteSpace(result))
                return null;
            return new Gson().fromJson(result, OrderQueryResult.class);
        } catch (final Exception e) {
            Logger.d(e);
            return null;
        }
    }

    public static OrderQueryResult getUnProcGroupOrderList(Context context, int cityCode
            , int perPageCount, long splitFormId, String updateTime, boolean IsOrderSearch) {

        // Forwards cityCode as the page index and updateTime as the pull type, with status U. The
        // keyword and check-in date are empty, so getAllGroupOrderList leaves orderID and
        // CheckInStarDateTime out of the request.
        return getAllGroupOrderList(context, cityCode, perPageCount, splitFormId,
                "U", "", "", updateTime, IsOrderSearch);
    }

    /**
     * @param context a context {@link Context}
     * @param formId  a formId {@link String}
     */
    public static GetOrderDetailResult getOrderDetail(Context context, String formId, String hotelId, boolean isSupplier) {
        // Fetches one order's details from the order process handler. isSupplier switches the
        // method from GetOrderDetail_V15 to GetGroupOrderDetail, and a blank reply or any
        // exception returns null.
        try {
            final String strApi = ApiConstantValues.API_HOST + "Ajax/Orders/OrderProcess.ashx";
            Bundle mBundle = createParams();
            String strMethod = "GetOrderDetail_V15";
            if (isSupplier) {
                strMethod = "GetGroupOrderDetail";
            }
            mBundle.putString("Method", strMethod);
            // The form id passes through changeNullOrWhiteSpace before being sent, and ASC always
            // goes out as the string True.
            mBundle.putString("formID", StringUtils.changeNullOrWhiteSpace(formId));
            mBundle.putString("ASC", "True");
            Bundle argBundle = getEncryptedParams(context, mBundle, true);
            String result = EbkHttpUtils.httpPost(strApi, argBundle, getRequestHeaders(context));
            if (StringUtils.isNullOrWhiteSpace(result))
                return null;
            return new Gson().fromJson(result, GetOrderDetailResult.class);
        } catch (final Exception e) {
            Logger.d(e);
            return null;
        }
    }

    public static ApiResult orderReject(Context context, String formId, String mRefuseType,
                                        String strRemark, boolean isSupplier) {
        // Rejects an order. isSupplier switches the method from RejectOrder to GroupRejectOrder,
        // and the reply is parsed as a plain ApiResult.
        try {
            final String strApi = ApiConstantValues.API_HOST + "Ajax/Orders/OrderProcess.ashx";
            Bundle mBundle = createParams();
            String strMethodOrderReject = "RejectOrder";
            if (isSupplier) {
                strMethodOrderReject = "GroupRejectOrder";
            }
            mBundle.putString("Method", strMethodOrderReject);
            mBundle.putString("formID", StringUtils.changeNullOrWhiteSpace(formId));
            // The form id and refusal type are passed through changeNullOrWhiteSpace. The
            // free-text remark is URL-encoded so its & or = cannot split the encrypted key=value
            // string.
            mBundle.putString("RefuseType", StringUtils.changeNullOrWhiteSpace(mRefuseType));
            mBundle.putString("ConfirmRemark", URLEncodedUtils.encode(strRemark));
            // Rejection sends an empty Bookingno and always tags the source as android.
            mBundle.putString("Bookingno", "");
            mBundle.putString("confirmSource", "android");
            Bundle argBundle = getEncryptedParams(context, mBundle, true);
            String result = EbkHttpUtils.httpPost(strApi, argBundle, getRequestHeaders(context));
            if (StringUtils.isNullOrWhiteSpace(result))
                return null;
            return new Gson().fromJson(result, ApiResult.class);
        } catch (final Exception e) {
            Logger.d(e);
            return null;
        }
    }

    public static ApiResult orderConfirm(Context context, String formId, String bookingno,
                                         String remark, boolean isEarlyArrival, String arrivalTime,
                                         String fee, boolean isSupplier) {
        // Confirms an order. isSupplier switches the method from ConfirmOrder_V14 to
        // GroupConfirmOrder, and a blank reply or any exception returns null.
        try {
            final String strApi = ApiConstantValues.API_HOST + "Ajax/Orders/OrderProcess.ashx";
            String strMethodOrderConfirm = "ConfirmOrder_V14";
            if (isSupplier) {
                strMethodOrderConfirm = "GroupConfirmOrder";
            }
            Bundle mBundle = createParams();
            mBundle.putString("Method", strMethodOrderConfirm);
            mBundle.putString("formID", StringUtils.changeNullOrWhiteSpace(formId));
            // The booking number is normalized with changeNullOrWhiteSpace, and the remark is
            // URL-encoded for the same separator reason as in orderReject.
            mBundle.putString("Bookingno", StringUtils.changeNullOrWhiteSpace(bookingno));
            mBundle.putString("ConfirmRemark", URLEncodedUtils.encode(remark));
            mBundle.putString("confirmSource", "android");
			// The early-arrival fields are sent as given: the flag as a boolean, and the arrival
			// time and fee as raw strings with no normalization or encoding.
			mBundle.putBoolean("IsArrivalEarlyNeedPay", isEarlyArrival);
			mBundle.putString("EarlyTime", arrivalTime);
			mBundle.putString("ExtraFee", fee);
            Bundle argBundle = getEncryptedParams(context, mBundle, true);
            String result = EbkHttpUtils.httpPost(strApi, argBundle, getRequestHeaders(context));
            if (StringUtils.isNullOrWhiteSpace(result))
                return null;
            return new Gson().fromJson(result, ApiResult.class);
        } catch (final Exception e) {
            Logger.d(e);
            return null;
        }
    }

	/**
	 * 初始化房态
	 */
	public static InitialRoomStatusResult initialRoomStatus(Context context, String roomId, String dateStr, String hotelId){
		// Loads the room status for one room, date and hotel. Each value is passed through
		// changeNullOrWhiteSpace, and a blank reply or any exception returns null.
		try{
			final String strApi = ApiConstantValues.API_HOST + "Ajax/RoomStatus/RoomProcess.ashx";
			Bundle params = createParams("InitialRoomStatus");
			params.putString("Room", StringUtils.changeNullOrWhiteSpace(roomId));
			params.putString("Date", StringUtils.changeNullOrWhiteSpace(dateStr));
			params.putString("HotelID", StringUtils.changeNullOrWhiteSpace(hotelId));
			Bundle requestBody = getEncryptedParams(context, params, true);
			// This request and submitRoomStatus use httpGet rather than httpPost, though the same
			// encrypted bundle and cookie headers are passed.
			String responseResult = EbkHttpUtils.httpGet(strApi, requestBody, getRequestHeaders(context));
			if (StringUtils.isNullOrWhiteSpace(responseResult))
				return null;
			return new Gson().fromJson(responseResult, InitialRoomStatusResult.class);
		}catch (final Exception e) {
			Logger.d(e);
			return null;
		}
	}
	
	/**
	 * 提交房态信息
	 */
	public static ApiResult submitRoomStatus(Context context, String roomId, String dateStr, 
			String roomStatus, int roomQuantity, boolean isForce, boolean isroomclass, String[] bedStatus, String quantityType,
			String hotelId){
		// Saves a room status through GET on the room process handler. Numbers and flags are sent
		// as text, so roomQuantity 3 becomes "3" and isForce true becomes "true".
		try{
			final String strApi = ApiConstantValues.API_HOST + "Ajax/RoomStatus/RoomProcess.ashx";
			Bundle params = createParams("SubmitRoomStatus");
			params.putString("Room", roomId);
			params.putString("Date", dateStr);
			params.putString("roomStatus", roomStatus);
			params.putString("roomQuantity", roomQuantity + "");
			params.putString("isForce", isForce + "");
			params.putString("isroomclass", isroomclass + "");
			params.putString("HotelID", StringUtils.changeNullOrWhiteSpace(hotelId));
			// Joins the bed statuses into one comma-separated value. A null array sends an empty
			// bedStatus.
			StringBuffer bedStatusAll = new StringBuffer("");
			if(bedStatus != null){
				for(String bStatus : bedStatus){
					// A comma is added only when the buffer already holds text. So ["A","B","C"]
					// gives "A,B,C", and a leading empty element adds nothing, as in ["", "B"]
					// giving "B".
					if(bedStatusAll.toString().equals("")){
						
					}else{
						bedStatusAll.append(",");
					}
					bedStatusAll.append(bStatus);
				}
			}
			params.putString("bedStatus", bedStatusAll.toString());
			params.putString("RoomQuantityType", quantityType);
			Bundle requestBody = getEncryptedParams(context, params, true);
			String responseResult = EbkHttpUtils.httpGet(strApi, requestBody, getRequestHeaders(context));
			if (StringUtils.isNullOrWhiteSpace(responseResult))
				return null;
			return new Gson().fromJson(responseResult, ApiResult.class);
		}catch (final Exception e) {
			Logger.d(e);
			return null;
		}
	}

    /**
     * 提交意见建议接口
     */
    public static ApiResult sendAdvice(Context context, String content) {
        // Posts a suggestion to the feedback handler, URL-encoding its content for the same
        // separator reason as the other free-text fields. An empty reply or any exception returns
        // null.
        try {
            final String strApiUrl = ApiConstantValues.API_HOST + "Ajax/FeedBack/FeedBackList.ashx";
            Bundle mBundle = createParams("SubmitSuggestion");
            mBundle.putString("SuggestionContent", URLEncodedUtils.encode(content));
            Bundle argBundle = getEncryptedParams(context, mBundle, true);
            String strResult = EbkHttpUtils.httpPost(strApiUrl, argBundle, getRequestHeaders(context));
            if (!TextUtils.isEmpty(strResult))
                return new Gson().fromJson(strResult, ApiResult.class);
        } catch (final Exception e) {
            Logger.d(e);
        }
        return null;
    }

    /***
     * 获取酒店的经纬度
     */
    public static GetHotelGeoResult getHotelGeo(Context context) {
        // Sends only Lang, Method and the sToken. The reply is parsed into GetHotelGeoResult when
        // it is non-empty, and otherwise null is returned.
        try {
            final String strApiUrl = ApiConstantValues.API_HOST + "Ajax/HotelInfo/HotelInfo.ashx";
            Bundle argBundle = getEncryptedParams(context, createParams("GetHotelGeoInfo"), true);
            String strResult = EbkHttpUtils.httpPost(strApiUrl, argBundle, getRequestHeaders(context));
            if (!TextUtils.isEmpty(strResult))
                return new Gson().fromJson(strResult, GetHotelGeoResult.class);
        } catch (final Exception e) {
            Logger.d(e);
        }
        return null;
    }

    /***
     * 保存酒店的经纬度
     */
    public static SetHotelGeoResult setHotelGeo(Context context, double lat, double lon) {
        // Saves coordinates as doubles. When the bundle is serialized, toString renders a value
        // such as 31.2 as "31.2".
        try {
            final String strApiUrl = ApiConstantValues.API_HOST + "Ajax/HotelInfo/HotelInfo.ashx";
            Bundle mBundle = createParams("SubmitGeoInfo");
            mBundle.putDouble("Lat", lat);
            mBundle.putDouble("Lon", lon);
            Bundle argBundle = getEncryptedParams(context, mBundle, true);
            String strResult = EbkHttpUtils.httpPost(strApiUrl, argBundle, getRequestHeaders(context));
            if (!TextUtils.isEmpty(strResult))
                return new Gson().fromJson(strResult, SetHotelGeoResult.class);
        } catch (final Exception e) {
            Logger.d(e);
        }
        return null;
    }

    // 验券
    public static SearchGroupTicketResult searchGroupTicket(Context context, String ticketNo) {
        // Looks up a group ticket by number, sending the number exactly as given. A blank reply or
        // any exception returns null.
        try {
            final String strApi = ApiConstantValues.API_HOST + "Ajax/Orders/GroupTicketProcess.ashx";

            Bundle mBundle = createParams("GroupSearchTicket");
            mBundle.putString("TicketNo", ticketNo);

            Bundle orderBody = getEncryptedParams(context, mBundle, true);
            String result = EbkHttpUtils.httpPost(strApi, orderBody, getRequestHeaders(context));
            if (StringUtils.isNullOrWhiteSpace(result))
                return null;
            return new Gson().fromJson(result, SearchGroupTicketResult.class);
        } catch (final Exception e) {
            Logger.d(e);
            return null;
        }
    }

    // 验券
    public static UseGroupTicketResult useGroupTicket(Context context, String ticketNo, String pwd, String expressTime,
                                                      int ver, int useCount, int vendorId) {
        // Uses a group ticket. The string fields go in unchanged, expressTime is sent as
        // CheckDate, and ver, useCount and vendorId are stored as ints that serialize as plain
        // digits.
        try {
            final String strApi = ApiConstantValues.API_HOST + "Ajax/Orders/GroupTicketProcess.ashx";

            Bundle mBundle = createParams("GroupUseTicket");
            mBundle.putString("TicketNo", ticketNo);
            mBundle.putString("PWD", pwd);
            mBundle.putString("CheckDate", expressTime);
            mBundle.putInt("Ver", ver);
            mBundle.putInt("UseCount", useCount);
            mBundle.putInt("VendorID", vendorId);

            Bundle orderBody = getEncryptedParams(context, mBundle, true);
            String result = EbkHttpUtils.httpPost(strApi, orderBody, getRequestHeaders(context));
            if (StringUtils.isNullOrWhiteSpace(result))
                return null;
            return new Gson().fromJson(result, UseGroupTicketResult.class);
        } catch (final Exception e) {
            Logger.d(e);
            return null;
        }
    }

    /**
     * Requests one page of used tickets from the GBooking query handler. ReqDay, PageIndex and
     * PageCount are put as ints, and a blank reply or any exception returns null.
     */
    public static GroupTicketHistoryResult getGroupTicketHistory(Context context, int ReqDay, int PageIndex, int PageCount) {
        try {
            final String strApi = ApiConstantValues.API_HOST + "Ajax/GBooking/Query.ashx";
            Bundle mBundle = createParams("TicketUsedList");
            mBundle.putInt("ReqDay", ReqDay);
            mBundle.putInt("PageIndex", PageIndex);
            mBundle.putInt("PageCount", PageCount);
            Bundle param = getEncryptedParams(context, mBundle, true);
            String strResult = EbkHttpUtils.httpPost(strApi, param, getRequestHeaders(context));
            if (StringUtils.isNullOrWhiteSpace(strResult))
                return null;
            return new Gson().fromJson(strResult, GroupTicketHistoryResult.class);
        } catch (final Exception e) {
            Logger.d(e);
            return null;
        }
    }

    /**
     * 获取点评列表
     */
    public static GetFeedbackListResult getFeedbackList(Context context,
                                                        int mPageComments, int mPerPageComments, String splitFeedBackID,
                                                        String pullType, String startDate, String endDate, String status
    ) {
        // Requests one page of reviews, filtered by date range and status. All values are sent as
        // given, and only a non-blank reply is parsed; every other outcome reaches the null at the
        // end.
        try {

            final String strApi = ApiConstantValues.API_HOST + "Ajax/FeedBack/FeedBackList.ashx";
            Bundle mBundle = createParams("GetFeedBackList");
            mBundle.putInt("PageIndex", mPageComments);
            mBundle.putInt("PerPageCount", mPerPageComments);
            mBundle.putString("SplitFeedBackID", splitFeedBackID);
            mBundle.putString("PullType", pullType);
            mBundle.putString("StartDate", startDate);
            mBundle.putString("EndDate", endDate);
            mBundle.putString("Status", status);
            // Logs the parameter bundle as it stands before encryption.
            Logger.d((Object) mBundle.toString());
            Bundle orderBody = getEncryptedParams(context, mBundle, true);
            String strResult = EbkHttpUtils.httpPost(strApi, orderBody, getRequestHeaders(context));
            if (!(StringUtils.isNullOrWhiteSpace(strResult)))
                return new Gson().fromJson(strResult,
                        GetFeedbackListResult.class);
        } catch (final Exception e) {
            Logger.d(e);
        }
        return null;
    }

    // 获取酒店点评详情
    public static GetFeedbackDetailResult getFeedbackDetail(Context context, String commentId) {
        // Fetches one review by its id, sent as FeedBackID. A blank reply or any exception returns
        // null.
        try {
            final String strApi = ApiConstantValues.API_HOST + "Ajax/FeedBack/FeedBackList.ashx";
            Bundle mBundle = createParams("GetFeedBackDetail");
            mBundle.putString("FeedBackID", commentId);
            Bundle param = getEncryptedParams(context, mBundle, true);
            String strResult = EbkHttpUtils.httpPost(strApi, param, getRequestHeaders(context));
            if (StringUtils.isNullOrWhiteSpace(strResult))
                return null;
            return new Gson().fromJson(strResult,
                    GetFeedbackDetailResult.class);
        } catch (final Exception e) {
            Logger.d(e);
            return null;
        }
    }

    /**
     * 提交点评回复
     *
     * @param commentId
     * @param content
     */
    public static ApiResult replyFeedback(Context context, String commentId,
                                          String content) {
        // Posts a reply to a review. Only the reply text is URL-encoded; the review id is sent as
        // given.
        try {
            final String strApiUrl = ApiConstantValues.API_HOST + "Ajax/FeedBack/FeedBackList.ashx";
            Bundle mBundle = createParams("ReplyFeedBack");
            mBundle.putString("FeedBackID", commentId); // 酒店点评ID
            mBundle.putString("ReplyContent", URLEncodedUtils.encode(content)); // 点评回复内容
            Bundle argBundle = getEncryptedParams(context, mBundle, true);
            String strResult = EbkHttpUtils.httpPost(strApiUrl, argBundle, getRequestHeaders(context));
            if (!StringUtils.isNullOrWhiteSpace(strResult))
                return new Gson().fromJson(strResult, ApiResult.class);
        } catch (final Exception e) {
            Logger.d(e);
        }
        return null;
    }

    /**
     * 图片库操作
     */

    // 上传图片到图片库
    public static ApiResult uploadImage(Context context, String catalog, int pictureType, String pictureTitle,
                                        String pictureContent) {
        // Uploads one picture with its catalog, type and title, and parses the reply as ApiResult.
        // An empty reply or any exception returns null.
        try {
            final String strApi = ApiConstantValues.API_HOST + "Ajax/HotelInfo/HotelInfo.ashx";
            Bundle mBundle = createParams("ImageUpload");
            mBundle.putString("Catalog", catalog);
            mBundle.putInt("Type", pictureType);
            mBundle.putString("PictureTitle", pictureTitle);
            Bundle orderBody = getEncryptedParams(context, mBundle, true);
            // PictureContent is added after encryption, so it travels beside Data in its given
            // form and is not part of the encrypted key=value string.
            orderBody.putString("PictureContent", pictureContent);
            // This post passes an extra argument of 600000, which no other EbkHttpUtils call here
            // passes.
            String strResult = EbkHttpUtils.httpPost(strApi, orderBody, getRequestHeaders(context), 600000);
            if (!StringUtils.isNullOrWhiteSpace(strResult))
                return new Gson().fromJson(strResult, ApiResult.class);
        } catch (final Exception e) {
            Logger.d(e);
        }
        return null;
    }

    // 从图片库删除一组图片
    public static ApiResult deleteImages(Context context, ArrayList<Integer> pictureIDs,
                                         ArrayList<String> displayStatus, ArrayList<String> isDownlines,
                                         ArrayList<String> SupplierPictureIds) {
        // Deletes several pictures in one request by packing them into a JSON array sent as the
        // single Pictures value.
        try {
            final String strApi = ApiConstantValues.API_HOST + "Ajax/HotelInfo/HotelInfo.ashx";
            Bundle mBundle = createParams("ImageDelete");
            JSONArray array = new JSONArray();
            // All four lists are read at the same index, so they must run in parallel and each be
            // at least as long as pictureIDs. A shorter list, or a null pictureIDs, throws before
            // any request is made; the exception is caught and null is returned.
            for (int i = 0; i < pictureIDs.size(); i++) {
                JSONObject jObject = new JSONObject();
                jObject.put("PictureID", pictureIDs.get(i));
                jObject.put("DisplayStatus", displayStatus.get(i));
                jObject.put("IsDownline", isDownlines.get(i));
                jObject.put("SupplierPictureId", SupplierPictureIds.get(i));
                array.put(jObject);
            }
            // The array is sent as one JSON string, such as [{"PictureID":7,...}]. It is then
            // encrypted together with the other fields.
            mBundle.putString("Pictures", array.toString());
            Bundle orderBody = getEncryptedParams(context, mBundle, true);
            String strResult = EbkHttpUtils.httpPost(strApi, orderBody, getRequestHeaders(context));
            if (!StringUtils.isNullOrWhiteSpace(strResult))
                return new Gson().fromJson(strResult, ApiResult.class);
        } catch (final Exception e) {
            Logger.d(e);
        }
        return null;
    }

    // 设置首页图片
    public static ApiResult setHomePicture(@NonNull Context context, Integer pictureId, Integer typeId) {
        // putInt unboxes pictureId and typeId, so a null for either throws NullPointerException.
        // That exception is caught, logged and returns null without sending anything.
        try {
            final String strApi = ApiConstantValues.API_HOST + "Ajax/HotelInfo/HotelInfo.ashx";
            Bundle mBundle = createParams("SetHomePicture");
            mBundle.putInt("pictureID", pictureId);
            mBundle.putInt("typeId", typeId);
            Bundle orderBody = getEncryptedParams(context, mBundle, true);
            String strResult = EbkHttpUtils.httpPost(strApi, orderBody, getRequestHeaders(context));
            if (!StringUtils.isNullOrWhiteSpace(strResult))
                return new Gson().fromJson(strResult, ApiResult.class);
        } catch (final Exception e) {
            Logger.d(e);
        }
        return null;
    }

    // 发送审核信息
    public static ApiResult sendAuditMessage(Context context, int hotelid, String orderId, String content) {
        // Sends an audit message for an order. The hotel id is put as an int, the order id
        // unchanged, and the content URL-encoded.
        try {
            final String strApi = ApiConstantValues.API_HOST + "Ajax/Audit/AuditManage.ashx";
            Bundle mBundle = createParams("SendMessage");
            mBundle.putInt("HotelID", hotelid);
            mBundle.putString("OrderId", orderId);
            mBundle.putString("Content", URLEncodedUtils.encode(content));
            Bundle orderBody = getEncryptedParams(context, mBundle, true);
            String strResult = EbkHttpUtils.httpPost(strApi, orderBody, getRequestHeaders(context));
            if (!StringUtils.isNullOrWhiteSpace(strResult))
                return new Gson().fromJson(strResult, ApiResult.class);
        } catch (final Exception e) {
            Logger.d(e);
        }
        return null;
    }


    /**
     * 获取房态促销的房型
     */
    public static GetPromotionRoomsResult getPromotionRooms(@NonNull Context context) {
        // Fetches promotion room types for the current hotel, or for every stored hotel when the
        // account has several. A blank reply or any exception returns null.
        try {
            final String strAarsApi = ApiConstantValues.API_HOST + "Ajax/RoomStatus/RoomProcess.ashx";

            Bundle mBundle = createParams("GetPromotionRoomsViewModel");
            // Overwrites the Lang that createParams set, using cn for this request only.
            mBundle.putString("Lang", "cn");
            String hotels = "";
            int hotelID = Storage.getHotelId(context.getApplicationContext());
            // Starts from the single stored hotel id, which stays the value when the account is
            // not multi-hotel or when its id list is null or empty.
            hotels = String.valueOf(hotelID);
            if (Storage.isMultiHotel(context.getApplicationContext())) {

                List<Integer> mList = Storage.getHotelIdList(EbkAppGlobal.getApplicationContext());
                StringBuilder builder = new StringBuilder();
                if (mList != null && !mList.isEmpty()) {
                    for (int i : mList) {
                        builder.append(i);
                        builder.append(",");
                    }
                    // Drops the trailing comma from the joined ids. For example, [101, 205] builds
                    // "101,205," and is cut to "101,205".
                    hotels = builder.toString().substring(0, builder.length() - 1);
                }
            }
            mBundle.putString("hotels", hotels);
            Logger.d((Object) hotels);

            Bundle argBundle = getEncryptedParams(context, mBundle, true);
            String strResult = EbkHttpUtils.httpPost(strAarsApi, argBundle,
                    getRequestHeaders(context));
            if (StringUtils.isNullOrWhiteSpace(strResult))
                return null;
            return new Gson().fromJson(strResult, GetPromotionRoomsResult.class);
        } catch (final Exception e) {
            Logger.d(e);
            return null;
        }
    }

    /**
     * Returns a header bundle holding Cookie only when Storage has a non-empty cookie, and an
     * empty bundle otherwise. Every request in this class passes it unchanged to the HTTP call.
     */
    public static Bundle getRequestHeaders(Context context) {
        Bundle headerBundle = new Bundle();
        String cookie = Storage.getCookie(context);
        if (!TextUtils.isEmpty(cookie))
            headerBundle.putString("Cookie", cookie);
        return headerBundle;
    }

    /**
     * 加密请求参数
     *
     * @param requestBundle
     */
    public static Bundle getEncryptedParams(Context context,
                                            Bundle requestBundle, boolean isAppendSToken) {
        // Returns a new bundle rather than changing requestBundle. It holds an optional sToken and
        // a Data entry with the encrypted form of all request fields.
        Bundle bundle = new Bundle();
        try {
            // The sToken is added only when isAppendSToken is true and the cipher key literal
            // below is not blank. Its value comes from Storage.
            if (isAppendSToken) {
                // Add identification.
                if (!StringUtils
                        .isNullOrWhiteSpace("AES_KEY_PLACEHOLDER"))
                    bundle.putString("sToken", Storage.getSToken());
            }
            StringBuffer argBuffer = new StringBuffer("");
            // Joins entries as key=value pairs separated by &, in the order keySet returns them.
            // For example, Lang=en and Method=GetOrderCounts become
            // "Lang=en&Method=GetOrderCounts". Values are not encoded here, which is why callers
            // URL-encode free text first.
            for (String key : requestBundle.keySet()) {
                if (!TextUtils.isEmpty(argBuffer))
                    argBuffer.append("&");
                // Each value is rendered with toString, so ints, longs, booleans and doubles
                // become plain text. A null value goes through StringBuffer.append and appears as
                // the text "null".
                Object value = requestBundle.get(key);
                argBuffer.append(key).append("=")
                        .append(value != null ? (value.toString()) : null);
            }
            // The whole string is encrypted with AES256Cipher using the key literal and stored as
            // Data. If anything above throws, the bundle is returned without Data, holding at most
            // the sToken.
            bundle.putString("Data", AES256Cipher.AES_Encode(argBuffer.toString(),
                    "AES_KEY_PLACEHOLDER"));
        } catch (final Exception e) {
            Logger.d(e);
        }
        return bundle;
    }

    /**
     * 添加errMsg字段,返回事件担当人的代号以及事件的详细信息
     *
     * @param logBean
     * @param resultJson
     * @param eventBelongCode 事件担当人的代号,可以为null
     */
    public static String appendResultErrMsg(LogBean logBean, String resultJson, String eventBelongCode) {
        // A null or blank result JSON is returned unchanged, so null stays null.
        if (StringUtils.isNullOrWhiteSpace(resultJson)) {
            return resultJson;
        }
        // Maps the log bean's event id to a method code; a null bean gives a null code. The JSON,
        // the code and the optional owner code are then passed to EbkSenderHandler to build the
        // message.
        return EbkSenderHandler.createErrorMessage(resultJson, getMethodCode(logBean != null ? logBean.getEventId() : null), eventBelongCode);
    }


    /**
     * 根据方法名获取方法代号
     */
    public static String getMethodCode(String methodName) {
        // Maps a server method name to a fixed four-digit code string. A null name returns null at
        // once.
        if (methodName == null) {
            return null;
        }
        String methodCode = null;
        // The match is exact and case-sensitive, so "GetOrderDetail_V15" gives "0006" while a name
        // with no case, such as "getorderdetail", leaves methodCode null.
        switch (methodName) {
            case "GetData":
                methodCode = "0001";
                break;
            case "GetGrabbingOrdersCount":
                methodCode = "0002";
                break;
            case "GetHotelModuleByHuid":
                methodCode = "0003";
                break;
            case "GetAppModuleConfig":
                methodCode = "0004";
                break;
            case "GetOrderDetail":
                methodCode = "0005";
                break;
            case "GetOrderDetail_V15":
                methodCode = "0006";
                break;
            case "ConfirmOrder":
                methodCode = "0007";
                break;
            case "ConfirmOrder_V14":
                methodCode = "0008";
                break;
            case "RejectOrder":
                methodCode = "0009";
                break;
            case "ChangeBookingNo":
                methodCode = "0010";
                break;
            case "GetGroupOrderDetail":
                methodCode = "0011";
                break;
            case "GroupConfirmOrder":
                methodCode = "0012";
                break;
            case "GroupRejectOrder":
                methodCode = "0013";
                break;
            case "GetAllOrderList":
                methodCode = "0014";
                break;
            case "SearchOrderList":
                methodCode = "0015";
                break;
            case "GetUnProcOrderList":
                methodCode = "0016";
                break;
            case "GetTodayCheckInOrderList":
                methodCode = "0017";
                break;
            case "GetOrderCounts":
                methodCode = "0018";
                break;
            case "GetCounts":
                methodCode = "0019";
                break;
            case "GetGroupOrderList":
                methodCode = "0020";
                break;
            case "SubmitRoomStatus":
                methodCode = "0021";
                break;
            case "InitialRoomStatus":
                methodCode = "0022";
                break;
            case "GetPromotionRoomsViewModel":
                methodCode = "0023";
                break;
            case "GetRoomTypeListAccont":
                methodCode = "0024";
                break;
            case "GetRoomStatusList":
                methodCode = "0025";
                break;
            case "GetRoomTypeList":
                methodCode = "0026";
                break;
            case "QueryHotel":
                methodCode = "0027";
                break;
            case "QueryHotel_V14":
                methodCode = "0028";
                break;
            case "QueryHotel_V15":
                methodCode = "0029";
                break;
            case "SetSelectedHotel":
                methodCode = "0030";
                break;
            case "SetSelectedHotelForOrderSearch":
                methodCode = "0031";
                break;
            case "GetUnAuditOrdersCount":
                methodCode = "0032";
                break;
            case "GetAuditOrdersList":
                methodCode = "0033";
                break;
            case "SaveAuditInfo":
                methodCode = "0034";
                break;
            case "SendMessage":
                methodCode = "0035";
                break;
            case "GetFeedBackCountOfToday":
                methodCode = "0036";
                break;
            case "GetFeedBackList":
                methodCode = "0037";
                break;
            case "GetFeedBackDetail":
                methodCode = "0038";
                break;
            case "ReplyFeedBack":
                methodCode = "0039";
                break;
            case "SubmitSuggestion":
                methodCode = "0040";
                break;
            case "GetHotelComminsionBatchList":
                methodCode = "0041";
                break;
            case "GetBookingStateBatchList":
                methodCode = "0042";
                break;
            case "GetHotelCommisionBatchDetail":
                methodCode = "0043";
                break;
            case "GetBookingStateBatchDetail":
                methodCode = "0044";
                break;
            case "TicketUsedList":
                methodCode = "0045";
                break;
            case "GroupSearchTicket":
                methodCode = "0046";
                break;
            case "GroupUseTicket":
                methodCode = "0047";
                break;
            case "CheckLogin":
                methodCode = "0048";
                break;
            case "Logout":
                methodCode = "0049";
                break;
            case "GenerateCaptcha":
                methodCode = "0050";
                break;
            case "GetUnprocessedCount":
                methodCode = "0051";
                break;
            case "GetHotelInfo":
                methodCode = "0052";
                break;
            case "GetHotelGeoInfo":
                methodCode = "0053";
                break;
            case "SubmitGeoInfo":
                methodCode = "0054";
                break;
            case "ImageDelete":
                methodCode = "0055";
                break;
            case "GetImageTypes":
                methodCode = "0056";
                break;
            case "GetImageTypeList":
                methodCode = "0057";
                break;
            case "SetHomePicture":
                methodCode = "0058";
                break;
            case "ImageUpload":
                methodCode = "0059";
                break;
            case "APPConfigContent":
                methodCode = "0060";
                break;
            case "GetConfig":
                methodCode = "0061";
                break;
            case "SaveConfig":
                methodCode = "0062";
                break;
            case "GetUpgradeUrl":
                methodCode = "0063";
                break;
            case "GetPushMsgConfig":
                methodCode = "0064";
                break;
            case "SetPushMsgConfig":
                methodCode = "0065";
                break;
            case "SendVerificationCode":
                methodCode = "0105";
                break;
            case "SendCaptch":
                methodCode = "0108";
                break;
            case "GetSettlementBoardAmount":
                methodCode = "0111";
                break;
            case "GetOrderChannel":
                methodCode = "0113";
                break;
        }
        return methodCode;
    }

    public static ApiResultData<GetOrderChannelResultData> getOrderChannel(Context context) {
        // Fetches the order channels from the order query handler. An empty reply or any exception
        // returns null.
        try {
            final String strApiUrl = ApiConstantValues.API_HOST + "Ajax/Orders/OrderQuery.ashx";
            Bundle mBundle = createParams("GetOrderChannel");
            Bundle argBundle = getEncryptedParams(context, mBundle, true);
            String strResult = EbkHttpUtils.httpPost(strApiUrl, argBundle, getRequestHeaders(context));
            if (TextUtils.isEmpty(strResult))
                return null;
            // The TypeToken keeps the generic argument GetOrderChannelResultData at runtime, so
            // the inner data is parsed into that type rather than into plain maps. The cast only
            // restores the declared return type.
            return (ApiResultData<GetOrderChannelResultData>) JSONUtils.fromJson(strResult, new TypeToken<ApiResultData<GetOrderChannelResultData>>() {
            }.getType());
        } catch (final Exception e) {
            Logger.d(e);
            return null;
        }
    }

}
