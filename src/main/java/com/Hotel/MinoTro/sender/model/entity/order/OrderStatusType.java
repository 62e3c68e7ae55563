/*
 * Order lifecycle states with no explicit codes, so their ordinal positions identify them,
 * starting with Unknown at 0.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

public enum OrderStatusType {
    		Unknown,
            Pending,
            Receipt,
            Refused,
            Canceled,
            Changed,
            CheckIn,
            PartCheckIn,
            Noshow;
}
