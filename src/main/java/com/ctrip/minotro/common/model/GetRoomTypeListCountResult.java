/*
 * Carries a single integer count under the Data key; because the field is a primitive, an absent
 * value leaves it at the int default of 0 rather than null.
 */
package com.ctrip.minotro.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetRoomTypeListCountResult
    extends ApiResult {

	@Expose
    @SerializedName("Data")
    public int data;

    @Override
	public String toString() {
		return "GetRoomTypeListCountResult [data=" + data + ", rcode=" + Rcode + ", msg=" + Msg + ", script=" + Script + "]";
	}

}
