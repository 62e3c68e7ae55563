/*
 * Carries a room-type list under the Data key, alongside a Tag and the paging totals TotalRecord
 * and TotalPages, which toString leaves out.
 */
package com.ctrip.minotro.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetRoomTypeListResult
    extends ApiResult {

    public String Tag;

    @Expose
    @SerializedName("Data")
    public ArrayList<RoomTypeInfo1> data;

    public long TotalRecord;

    public int TotalPages;
    
	@Override
	public String toString() {
		return "GetRoomTypeListResult [data=" + data + ", rcode=" + Rcode + ", msg=" + Msg + ", script=" + Script + "]";
	}

    /**
     * Stores an empty list when none was received, so later calls and additions use that same
     * list.
     */
    public ArrayList<RoomTypeInfo1> getData() {
        if (data == null)
            data = new ArrayList<RoomTypeInfo1>();

        return data;
    }
}
