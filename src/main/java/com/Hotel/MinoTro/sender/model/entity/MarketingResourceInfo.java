package com.Hotel.MinoTro.sender.model.entity;

import java.io.Serializable;

/**
 * One marketing resource of GetMarketingResourceResponseType's list. No caller reads its members.
 */
public class MarketingResourceInfo implements Serializable {
    private static final long serialVersionUID = 4127893364410275117L;
}
