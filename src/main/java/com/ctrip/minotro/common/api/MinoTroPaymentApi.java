/*
 * Static helpers that fetch finance data over HTTP and parse the JSON with Gson.
 * getAuthForNonUserLogin does a plain GET. The four batch calls each build a Bundle with
 * MinoTroApi.createParams and an action name, then add PageIndex, a fixed PageSize of 20 and
 * optional filters. They pass it through MinoTroApi.getEncryptedParams and POST it to API_HOST
 * plus URL_FINANCE_PAY with MinoTroApi's headers. All four share that one path, and the action
 * name tells them apart. An empty response or any exception, which is logged, yields null, so
 * callers must handle null.
 */
package com.ctrip.minotro.common.api;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.common.utils.HttpUtils;
import com.android.common.utils.collection.NullCollection;
import com.ctrip.minotro.common.model.Auth;
import com.ctrip.minotro.common.model.BookingStateBatchListResult;
import com.ctrip.minotro.common.model.GetBookingStateBatchDetailResult;
import com.ctrip.minotro.common.model.GetHotelCommissionBatchDetailResult;
import com.ctrip.minotro.common.model.HotelCommissionBatchListResult;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.List;

public class MinoTroPaymentApi {

    /**
     * Not final, so other code can reassign it before the call.
     */
    public static String accountNonuserLoginUrl = "https://accounts.vendor.example/H5Login/Account/NonUserLogin";

    public static Auth getAuthForNonUserLogin() {

        try {
            String result = HttpUtils.httpGet(accountNonuserLoginUrl, null);

            if (TextUtils.isEmpty(result)) {
                return null;
            }

            // Malformed JSON makes Gson throw; the catch logs it and the method returns null.
            return new Gson().fromJson(result, Auth.class);

        } catch (Exception e) {
            Logger.d(e);
        }

        return null;
    }

    public static final String URL_FINANCE_PAY = "Ajax/Finance/PayList.ashx";
    public static final String URL_PAY = "Pay/PayTransferStation.aspx";

    /**
     * 获取酒店被佣列表
     */
    public static HotelCommissionBatchListResult getHotelCommissionBatchList(Context context, int pageIndex) {
        // Sends SelDetail "F" and no batch filter.
        return getHotelCommissionBatchList(context, pageIndex, false, null);
    }

    /**
     * 获取被佣详情列表
     */
    public static HotelCommissionBatchListResult getHotelCommissionBatchList(Context context, int pageIndex, boolean selDetail, List<Integer> batchIDs) {
        try {
            Bundle postParameters = MinoTroApi.createParams("GetHotelComminsionBatchList");
            // PageIndex goes as a string and PageSize as an int.
            postParameters.putString("PageIndex", pageIndex + "");
            postParameters.putInt("PageSize", 20);
            if (selDetail) {
                postParameters.putString("SelDetail", "T");
            } else {
                postParameters.putString("SelDetail", "F");
            }
            if (batchIDs != null && !batchIDs.isEmpty()) {
                // Filters the caller's own list in place, so the caller sees it changed after the
                // call.
                batchIDs.removeAll(new NullCollection<Integer>());
                StringBuffer stringBuffer = new StringBuffer();
                for (Integer batchID : batchIDs) {
                    // For example, batch IDs [3, 7] build "3,7,", and the trailing comma is cut
                    // below to give "3,7".
                    stringBuffer.append(batchID).append(",");
                }
                String batchIDStrs = stringBuffer.toString();
                if (batchIDStrs != null && batchIDStrs.endsWith(",")) {
                    batchIDStrs = batchIDStrs.substring(0, (batchIDStrs.length() - 1));
                }
                // If nothing is left in the list, the string is empty and the parameter is left
                // out entirely.
                if (!TextUtils.isEmpty(batchIDStrs)) {
                    postParameters.putString("CommissiomBatchIDs", batchIDStrs);
                }
            }
            Bundle postParams = MinoTroApi.getEncryptedParams(context, postParameters, true);
            // The last argument, 10000, is the timeout passed to HttpUtils.
            String result = HttpUtils.httpPost(ApiConstantValues.API_HOST + URL_FINANCE_PAY, postParams, MinoTroApi.getRequestHeaders(context), 10000);

            if (TextUtils.isEmpty(result)) {
                return null;
            }

            return new Gson().fromJson(result, HotelCommissionBatchListResult.class);

        } catch (Exception e) {
            Logger.d(e);
        }
        return null;
    }

    /**
     * 获取订单状态汇总表列表
     */
    public static BookingStateBatchListResult getBookingStateBatchList(Context context, int pageIndex) {
        try {
            Bundle postParamsDic = MinoTroApi.createParams("GetBookingStateBatchList");
            postParamsDic.putString("PageIndex", pageIndex + "");
            postParamsDic.putInt("PageSize", 20);
            Bundle postParams = MinoTroApi.getEncryptedParams(context, postParamsDic, true);
            String result = HttpUtils.httpPost(ApiConstantValues.API_HOST + URL_FINANCE_PAY, postParams, MinoTroApi.getRequestHeaders(context), 10000);
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            return new Gson().fromJson(result, BookingStateBatchListResult.class);
        } catch (Exception e) {
            Logger.d(e);
        }
        return null;
    }

    /**
     * 获取酒店被检详情
     */
    public static GetHotelCommissionBatchDetailResult getHotelCommissionBatchDetail(Context context, int pageIndex, long hotelID, long batchID) {
        try {
            Bundle postParamsDic = MinoTroApi.createParams("GetHotelCommisionBatchDetail");
            postParamsDic.putString("PageIndex", pageIndex + "");
            postParamsDic.putInt("PageSize", 20);
            // Each filter is sent only when positive; a value of 0 or below leaves that filter out
            // of the request.
            if (hotelID > 0) {
                postParamsDic.putLong("HotelID", hotelID);
            }
            if (batchID > 0) {
                postParamsDic.putLong("BatchId", batchID);
            }
            Bundle postParams = MinoTroApi.getEncryptedParams(context, postParamsDic, true);
            String result = HttpUtils.httpPost(ApiConstantValues.API_HOST + URL_FINANCE_PAY, postParams, MinoTroApi.getRequestHeaders(context), 10000);

            if (TextUtils.isEmpty(result)) {
                return null;
            }
            return new Gson().fromJson(result, GetHotelCommissionBatchDetailResult.class);
        } catch (Exception e) {
            Logger.d(e);
        }
        return null;
    }

    /**
     * 获取酒店订单状态汇总表详情
     */
    public static GetBookingStateBatchDetailResult getBookingStateBatchDetail(Context context, int pageIndex, long hotelID, long batchID) {
        try {
            Bundle postParamsDic = MinoTroApi.createParams("GetBookingStateBatchDetail");
            postParamsDic.putString("PageIndex", pageIndex + "");
            postParamsDic.putInt("PageSize", 20);
            // Unlike the commission detail call, HotelID is sent even when it is 0 or negative.
            postParamsDic.putLong("HotelID", hotelID);
            if (batchID > 0) {
                postParamsDic.putLong("BatchId", batchID);
            }
            Bundle postParams = MinoTroApi.getEncryptedParams(context, postParamsDic, true);
            // This call passes 20000 as the timeout, where the other batch calls pass 10000.
            String result = HttpUtils.httpPost(ApiConstantValues.API_HOST + URL_FINANCE_PAY, postParams, MinoTroApi.getRequestHeaders(context), 20000);
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            return new Gson().fromJson(result, GetBookingStateBatchDetailResult.class);
        } catch (Exception e) {
            Logger.d(e);
        }
        return null;
    }
}
