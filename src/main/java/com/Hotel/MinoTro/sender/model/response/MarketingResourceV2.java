/*
 * Serializable record of one marketing resource: its ordering, id, placement, image, text, link
 * and a date range kept as strings.
 */
package com.Hotel.MinoTro.sender.model.response;

import java.io.Serializable;

public class MarketingResourceV2 implements Serializable {

    private static final long serialVersionUID = 8069460731553879602L;

    public Integer sort;

    public Long resourceId;

    public Short location;

    public String image;

    public String text;

    public String imageLink;

    /**
     * Start and end dates are held as text, and no parsing happens here.
     */
    public String startdate;

    public String enddate;

    public Short page;
}
