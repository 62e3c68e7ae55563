/*
 * Request to post a reply to a review. Client IP, huid, master hotel id and hotel id are fixed at
 * construction from the base request and storage. The caller fills in the reply content and the
 * ids of the review, source, user and order.
 */
package com.Hotel.MinoTro.sender.model.request.comment;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.android.common.utils.NumberUtils;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;

public class SetCommentReplyRequestType extends EbkBaseRequest
{
    private static final long serialVersionUID = -8637827116724121385L;

    /**
     * The inherited clientIP is captured once as the object is built, and because the field is
     * final, later changes to clientIP are not reflected.
     */
    public final String clientip = clientIP;
    /**
     * The stored huid string is parsed to an Integer through NumberUtils.
     */
    public final Integer huid = NumberUtils.parseInt(Storage.getHuid());
    public final Integer masterhotelid;
    public final Integer hotelid;

    public String content;
    public Long commentid;
    public Long fbcommentid;
    public String contentstatus;
    public Integer sourceid;
    public String suserid;
    public Long orderid;

    public SetCommentReplyRequestType()
    {
        this.masterhotelid = Storage.getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext());
        // Same hotel-id choice as the other comment requests: company-type accounts use the chosen
        // hotel code, and others use the SHT-dependent fallback.
        Integer misHotelId = "SHT".equals(Storage.getHotelBelongToName(EbkAppGlobal.getApplicationContext()))
                ? Storage.getChooseHotelCodeAsInt(EbkAppGlobal.getApplicationContext())
                : Storage.getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext());
        this.hotelid=Storage.isHotelCompanyType(EbkAppGlobal.getApplicationContext()) ?
                Storage.getChooseHotelCodeAsInt(EbkAppGlobal.getApplicationContext()) : misHotelId;
    }
}
