/*
 * After a hotel-change request succeeds, copies the returned hotel details into Storage and then
 * issues a follow-up hotel-list query whose result is stored on a background thread. On failure,
 * it reports the error and, for a group-wide choice, still caches the first page of hotels. The
 * constructor's context, isFromLogin and hotelCode are read later by these callbacks and by their
 * nested anonymous callbacks. A hotelCode equal to
 * String.valueOf(EbkConstantValues.CHOOSE_HOTEL_ALL) marks the group choice and changes what is
 * stored in both paths.
 */
package com.Hotel.MinoTro.sender;

import android.content.Context;

import androidx.annotation.NonNull;

import com.Hotel.MinoTro.sender.model.request.QueryHotelListRequestType;
import com.Hotel.MinoTro.sender.model.response.ChangeHotelResponseType;
import com.Hotel.MinoTro.sender.model.response.QueryHotelListResponseType;
import com.android.common.utils.StringUtils;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.aphone.manager.EbkConstantValues;
import com.ctrip.minotro.common.NetworkInit;
import com.ctrip.minotro.common.model.ChooseHotelResult;
import com.ctrip.minotro.common.model.GetHotelListResult;
import com.ctrip.minotro.common.model.Hotel;
import com.ctrip.minotro.common.storage.Storage;
import com.orhanobut.logger.Logger;

import common.android.sender.retrofit2.RetApiException;
import common.android.sender.retrofit2.model.IRetResponse;

import ctrip.android.ebooking.chat.util.EbkChatStorage;

public abstract class EbkChooseHotelCallback<Rsp extends IRetResponse> extends EbkSenderCallback {

    private Context context;
    private boolean isFromLogin;
    private String hotelCode;

    public EbkChooseHotelCallback(Context context, boolean isFromLogin, String hotelCode){
        this.context = context;
        this.isFromLogin = isFromLogin;
        this.hotelCode = hotelCode;
    }

    @Override
    public boolean onSuccess(Context context, @NonNull IRetResponse response) {
        // The response must be a ChangeHotelResponseType, or this cast throws ClassCastException.
        ChooseHotelResult value = ((ChangeHotelResponseType)response).changeRspToOldEntity();

        // A full Hotel record is saved only when the server returned data and hotelCode is
        // non-blank. Otherwise only the code is stored, even when it is null or blank.
        if (value.data != null && !StringUtils.isNullOrWhiteSpace(hotelCode)){
            Hotel hotel = new Hotel();
            hotel.HotelCode = hotelCode;
            hotel.HotelName = value.data.HotelName;
            hotel.HotelBelongToName = value.data.HotelBelongToName;
            hotel.MasterHotelID = value.data.masterHotelId;
            Storage.setHotelName(EbkAppGlobal.getApplicationContext() , value.data.HotelName);
            Storage.setHotelCountry(EbkAppGlobal.getApplicationContext() , value.data.Country);
            Storage.setChooseHotelCode(EbkAppGlobal.getApplicationContext() , hotelCode);
            Storage.setHotelBelongToName(EbkAppGlobal.getApplicationContext() , value.data.HotelBelongToName);
            // Province and city go through the constructor's context, while the other values use
            // the application context.
            Storage.writeIntSync(this.context, "Hotel_Province", value.data.province);
            Storage.writeIntSync(this.context, "Hotel_City", value.data.city);
            Storage.setHotel(EbkAppGlobal.getApplicationContext() , hotel);
            // 保存地区信息
            EbkChatStorage.setHotelCountry(EbkAppGlobal.getApplicationContext(), value.data.Country);
        } else {
            Storage.setChooseHotelCode(EbkAppGlobal.getApplicationContext() , hotelCode);
        }

        // The master id is written only when it is positive, so a zero from the server leaves the
        // previously stored id in place.
        if (value.data != null && value.data.masterHotelId > 0){
           Storage.setMasterHotelId(EbkAppGlobal.getApplicationContext(), value.data.masterHotelId);
        }
        // 记录当前选中对象是否为集团（hotelCode == -1）
        Storage.setChooseAll(EbkAppGlobal.getApplicationContext() , String.valueOf(EbkConstantValues.CHOOSE_HOTEL_ALL).equals(hotelCode));

        // Asks for page 0 with 20 rows and an empty name filter, so the query is not filtered by
        // name.
        QueryHotelListRequestType reqContent = new QueryHotelListRequestType();
        reqContent.pageIndex = 0;
        reqContent.pageSize = 20;
        reqContent.HotelCodeOrName = "";

        EbkSender.INSTANCE.queryHotelList(EbkAppGlobal.getApplicationContext(), reqContent, new EbkSenderCallback<QueryHotelListResponseType>() {
            @Override
            public boolean onSuccess(Context context, @NonNull QueryHotelListResponseType value) {
                final GetHotelListResult result = value.changeRspToOldEntity();
                // Storage writes run on a new thread, so this callback returns before the hotel
                // list or the matched hotel is saved.
                new Thread(()->{
                    // For the group choice, the whole page is cached and the single selected hotel
                    // is cleared.
                    if (String.valueOf(EbkConstantValues.CHOOSE_HOTEL_ALL).equals(hotelCode)){
                        Storage.setHotelList(EbkAppGlobal.getApplicationContext(), result.data.PagerData);
                        Storage.clearHotel(EbkAppGlobal.getApplicationContext());
                    }else {
                        // Only the 20 fetched rows are searched. If the chosen hotel is not among
                        // them, nothing below the match is stored, but the global refresh still
                        // runs.
                        Optional<Hotel> find = Stream.of(result.data.PagerData)
                                                        .filter(f -> f != null && !StringUtils.isNullOrWhiteSpace(f.HotelCode) && f.HotelCode.equals(hotelCode))
                                                        .findFirst();
                        if (find != null && find.isPresent()) {
                            // The list's own master id wins when positive. Otherwise a positive
                            // value from Storage.getMasterHotelIdFromContext is copied onto the found hotel before it is
                            // stored below.
                            if (find.get().MasterHotelID > 0) {
                                Storage.setMasterHotelId(EbkAppGlobal.getApplicationContext(), find.get().MasterHotelID);
                            } else if (Storage.getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext()) > 0) {
                                find.get().MasterHotelID = Storage.getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext());
                            }
                            Storage.setHotelCompany(EbkChooseHotelCallback.this.context, find.get().HotelCompany);
                            Storage.setHotel(EbkAppGlobal.getApplicationContext(), find.get());
                            Storage.setHotelNameEn(EbkAppGlobal.getApplicationContext(), find.get().HotelEnName);
                        }
                    }
                    // Runs after either branch, so tracking variables and network setup see the
                    // updated Storage.
                    EbkAppGlobal.setMUBTGlobalVars();
                    NetworkInit.init3();
                    // The widget is refreshed only when the selection came from login.
                    if (isFromLogin) EbkAppGlobal.updateWidget(EbkChooseHotelCallback.this.context);
                }).start();
                return false;
            }

            @Override
            public boolean onFail(Context context, RetApiException error) {
                return true;
            }
        });

        return false;
    }

    @Override
    public boolean onFail(Context context, RetApiException error) {
        // error.rspObj may be null. The resulting exception is caught and logged instead of
        // escaping.
        try {
            EbkAppGlobal.ubt_req_error(error.rspObj.toString());
        } catch (Exception ex) {
            Logger.d("ubt_req_error", ex.getMessage());
        }

        // Only the group choice triggers the list query here, using the same first-page request as
        // the success path.
        if (String.valueOf(EbkConstantValues.CHOOSE_HOTEL_ALL).equals(hotelCode)){
            // 若是集团账号，缓存酒店列表
            QueryHotelListRequestType queryHotelListRequests = new QueryHotelListRequestType();
            queryHotelListRequests.pageIndex = 0;
            queryHotelListRequests.pageSize = 20;
            queryHotelListRequests.HotelCodeOrName = "";

            EbkSender.INSTANCE.queryHotelList(EbkAppGlobal.getApplicationContext(), queryHotelListRequests, new EbkSenderCallback<QueryHotelListResponseType>() {
                @Override
                public boolean onSuccess(Context context, @NonNull QueryHotelListResponseType value) {
                    final GetHotelListResult result = value.changeRspToOldEntity();
                    Storage.setHotelList(EbkAppGlobal.getApplicationContext(), result.data.PagerData);
                    return false;
                }

                @Override
                public boolean onFail(Context context, RetApiException error) {
                    return true;
                }
            });
        }
        return false;
    }

    @Override
    public boolean onComplete(Context context) {
        return false;
    }


}
