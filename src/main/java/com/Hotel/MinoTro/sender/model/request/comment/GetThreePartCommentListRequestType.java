/*
 * Paged query for third-party review lists. The no-argument constructor fills the hotel identity,
 * the device time-zone offset, a default review id of 0 and a domestic or overseas country id. The
 * three-argument constructor runs it first and then adds the page, the channel code and one filter
 * taken from the slide type. The two nested enums turn the caller's choices into the codes that
 * are sent.
 */
package com.Hotel.MinoTro.sender.model.request.comment;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.aphone.manager.EbkHotelInfoHelper;
import com.ctrip.minotro.common.storage.Storage;

import java.util.Calendar;
import java.util.Date;

import org.jetbrains.annotations.Contract;

public class GetThreePartCommentListRequestType extends EbkBaseRequest {
    private static final long serialVersionUID = 82349193267368124L;

    public final Long timezone;
    public Integer pageindex;
    public Integer hotelid;
    public Integer masterhotelid;
    public String username;
    public Calendar enddate;
    public Calendar startdate;
    public String catalogtab;
    public String commentstatus;
    public String keyword;
    public Integer commentid;
    public String channelsource; // 1:携程 8:艺龙 9:去哪儿
    public Integer countryid; //1:境内 2:境外

    public GetThreePartCommentListRequestType() {
        this.masterhotelid = Storage.getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext());
        Integer misHotelId = "SHT".equals(Storage.getHotelBelongToName(EbkAppGlobal.getApplicationContext()))
                ? Storage.getChooseHotelCodeAsInt(EbkAppGlobal.getApplicationContext())
                : Storage.getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext());
        this.hotelid=Storage.isHotelCompanyType(EbkAppGlobal.getApplicationContext()) ?
                Storage.getChooseHotelCodeAsInt(EbkAppGlobal.getApplicationContext()) : misHotelId;
        // getTimezoneOffset gives UTC minus local time in minutes, so UTC+8 gives -480, and -480 *
        // 60 * 1000 = -28800000 ms.
        this.timezone = (long) (new Date().getTimezoneOffset() * 60 * 1000);
        this.commentid = 0;
        // 2 for overseas hotels and 1 otherwise, as listed on countryid.
        this.countryid = EbkHotelInfoHelper.isOverseasHotel() ? 2 : 1;
    }

    public GetThreePartCommentListRequestType(Channel channel, SlideType slideType, int pageIndex) {
        // Delegating first means the identity and defaults are in place before the filter fields
        // are applied.
        this();
        this.pageindex = pageIndex;
        this.channelsource = channel.getCode();
        // UN_REPLY filters by comment status. Every other slide type, including ALL with its empty
        // code, goes into catalogtab, so only one of the two fields is ever set.
        if (SlideType.UN_REPLY == slideType) {
            this.commentstatus = slideType.getCode();
        } else {
            this.catalogtab = slideType.getCode();
        }
    }

    /**
     * Codes match the ones listed on channelsource.
     */
    public enum Channel {
        CTRIP("1"), ELONG("8"), QUNAR("9");

        private final String code;

        Channel(String code){this.code = code;}
        @Contract(pure = true)
        public String getCode() {return code;}
    }

    public enum SlideType {
        /**
         * ALL sends an empty string as catalogtab.
         */
        UN_REPLY("NotFeedBack"), NEED_PROMOTION("needpromotion"), PIC("havepic"), ALL("");

        private final String code;

        SlideType(String code){this.code = code;}
        @Contract(pure = true)
        public String getCode() {return code;}
    }
}
