/*
 * Carries the room-status list returned under the Data key inside a Data object whose Rooms list
 * callers read directly; Data and Rooms can both be null, since nothing here fills them in.
 */
package com.ctrip.minotro.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetRoomStatusListResult
    extends ApiResult {

	@Expose
    @SerializedName("Data")
    public Data data;

	public class Data {

		public ArrayList<RoomStatusInfo> Rooms;
		
	}
	
    /**
     * Reads data.Rooms when data is present; data may be null here.
     */
    @Override
	public String toString() {
		return "GetRoomTypeListResult [rooms=" + (data == null ? null : data.Rooms) + ", rcode=" + Rcode + ", msg=" + Msg + ", script=" + Script + "]";
	}

}
