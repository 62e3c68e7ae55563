package com.Hotel.MinoTro.sender.model.request;

import com.Hotel.MinoTro.sender.model.entity.AppChannel;

/**
 * Body of getUpgradeUrl4BNB: the installed version code and the channel the app came from.
 */
public class GetUpgradeUrl4BNBRequestType extends EbkBaseRequest {
    private static final long serialVersionUID = 8321229022615L;

    public int verCode;
    public AppChannel channel;
}
