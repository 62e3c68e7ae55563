/*
 * Reads the stored huid once, when the object is built, and parses it to an Integer with null
 * passed as the fallback.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

import com.android.common.utils.NumberUtils;
import com.ctrip.minotro.common.storage.Storage;

import java.io.Serializable;

public class UserHotel implements Serializable {
    public final Integer huid = NumberUtils.parseInteger(Storage.getHuid(), null);
}
