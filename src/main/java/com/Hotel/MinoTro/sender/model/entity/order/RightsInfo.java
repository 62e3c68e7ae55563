/*
 * Groups a rights id and a rights name with the list of RightsDetailInfo entries that describe it.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

import java.io.Serializable;
import java.util.List;

public class RightsInfo implements Serializable {
    private static final long serialVersionUID = 6030075279814297472L;
    public String rId;
    public String rName;
    public List<RightsDetailInfo> rightsDetailInfo;
}
