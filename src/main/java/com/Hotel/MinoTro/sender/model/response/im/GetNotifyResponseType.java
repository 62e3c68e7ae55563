/*
 * Notification result holding a total count and a list of NotifyEntity items alongside the
 * EbkBaseResponse fields.
 */
package com.Hotel.MinoTro.sender.model.response.im;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.entity.im.NotifyEntity;

import java.util.List;

public class GetNotifyResponseType extends EbkBaseResponse {

    public int totalCount;
    public List<NotifyEntity> notifyList;
}
