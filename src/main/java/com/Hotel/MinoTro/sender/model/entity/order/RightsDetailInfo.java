/*
 * Holds one rights entry's time text, its total count, its confirmed count and an enabled flag.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

import java.io.Serializable;

public class RightsDetailInfo implements Serializable {
    private static final long serialVersionUID = -4711615358177304364L;
    public String dateTimeInfo;
    public int count;
    public int confirmCount;
    public boolean enabled;

}
