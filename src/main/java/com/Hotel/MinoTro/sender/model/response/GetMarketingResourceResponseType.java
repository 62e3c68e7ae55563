/*
 * Response carrying a list of marketing resources behind a plain getter and setter, which hold the
 * list reference as given.
 */
package com.Hotel.MinoTro.sender.model.response;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.entity.MarketingResourceInfo;

import java.util.List;

public class GetMarketingResourceResponseType extends EbkBaseResponse {

    private static final long serialVersionUID = -3266362521034947232L;

    private List<MarketingResourceInfo> marketingResourceList;

    /**
     * May return null when no list was set, because there is no empty-list fallback here.
     */
    public List<MarketingResourceInfo> getMarketingResourceList() {
        return marketingResourceList;
    }

    public void setMarketingResourceList(List<MarketingResourceInfo> marketingResourceList) {
        this.marketingResourceList = marketingResourceList;
    }
}
