/*
 * Carries a single RoomStatusInfo under the Data key; toString prints it through its own toString,
 * or as "null" when the field is absent.
 */
package com.ctrip.minotro.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InitialRoomStatusResult
    extends ApiResult {

	@Expose
    @SerializedName("Data")
    public RoomStatusInfo data;

    @Override
	public String toString() {
		return "InitialRoomStatusResult [data=" + data + ", rcode=" + Rcode + ", msg=" + Msg + ", script=" + Script + "]";
	}

}
