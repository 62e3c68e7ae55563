/*
 * Second marketing-resource response shape, exposing its items directly as a public list of
 * MarketingResourceV2.
 */
package com.Hotel.MinoTro.sender.model.response;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

import java.util.List;

public class GetMarketingResourceResponseTypeV2 extends EbkBaseResponse {
    private static final long serialVersionUID = -6065871950198915130L;
    public List<MarketingResourceV2> resources;
}
