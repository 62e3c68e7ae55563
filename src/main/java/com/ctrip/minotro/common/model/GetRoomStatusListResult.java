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
     * Reads data.Rooms directly, so data must be non-null here.
     */
    @Override
	public String toString() {
		return "GetRoomTypeListResult [rooms=" + data.Rooms + ", rcode=" + Rcode + ", msg=" + Msg + ", script=" + Script + "]";
	}

}
