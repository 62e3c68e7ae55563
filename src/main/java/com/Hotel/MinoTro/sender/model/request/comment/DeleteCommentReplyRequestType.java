/*
 * Request to delete a reply to a review, prefilled from stored account state: the master hotel id,
 * the user name and a hotel id chosen by hotel type. The caller supplies the reply token, the
 * review id and the source id.
 */
package com.Hotel.MinoTro.sender.model.request.comment;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;

public class DeleteCommentReplyRequestType extends EbkBaseRequest
{
    private static final long serialVersionUID = 6057306340528684553L;

    public String replytoken;
    public Long commentid;      //点评ID
    public String username;
    public Integer hotelid;
    public Integer sourceid;
    public Integer masterhotelid;

    public DeleteCommentReplyRequestType()
    {
        this.masterhotelid = Storage.getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext());
        // A hotel that belongs to "SHT" uses the chosen hotel code, and any other uses the master
        // hotel id. This value is only used when the account is not a company type.
        Integer misHotelId = "SHT".equals(Storage.getHotelBelongToName(EbkAppGlobal.getApplicationContext()))
                ? Storage.getChooseHotelCodeAsInt(EbkAppGlobal.getApplicationContext())
                : Storage.getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext());
        // Company-type accounts always send the chosen hotel code, whatever their belong-to name.
        this.hotelid=Storage.isHotelCompanyType(EbkAppGlobal.getApplicationContext()) ?
                Storage.getChooseHotelCodeAsInt(EbkAppGlobal.getApplicationContext()) : misHotelId;
        this.username = Storage.getUserName(EbkAppGlobal.getApplicationContext());
    }
}
