/*
 * Request body that selects a banner type, which defaults to AppInformationFlow unless a caller
 * overwrites it.
 */
package com.Hotel.MinoTro.sender.model.request.main;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;

public class QueryBannersRequestType extends EbkBaseRequest {
    public String bannerType = "AppInformationFlow";
}
