/*
 * Request carrying the app's version code and channel for an upgrade query.
 */
package com.Hotel.MinoTro.sender.model.request;

import com.Hotel.MinoTro.sender.model.entity.AppChannel;

public class GetUpgradeUrlRequestType extends EbkBaseRequest{
    public int verCode;
    public AppChannel channel;
}
