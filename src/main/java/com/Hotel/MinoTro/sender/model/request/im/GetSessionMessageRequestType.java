/*
 * Request for a page of messages in an IM group session, with an optional string-to-string filter
 * map.
 */
package com.Hotel.MinoTro.sender.model.request.im;

import java.util.HashMap;

public class GetSessionMessageRequestType extends IMBaseRequest {
	
	private static final long serialVersionUID = -2115688684716698387L;
	public String groupId;
	public int pageSize;
    public int pageIndex;
    public HashMap<String, String> filter;
}
