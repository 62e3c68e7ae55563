/*
 * Carries refusal options, tip texts and a result code; getOptions lazily stores an empty list in
 * place of null, and success is judged by the override below.
 */
package com.Hotel.MinoTro.sender.model.response.order;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.entity.order.RefuseOrderOptionEntity;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GetRefuseOrderOptionResponse extends EbkBaseResponse
{
	@Expose
	public List<RefuseOrderOptionEntity>	options;
	@Expose
	public Integer		resultCode;
	@Expose
	public String		freeSaleTip;
	@Expose
	public String		serveTip;

	public List<RefuseOrderOptionEntity> getOptions() {
		if (options == null) {
			options = new ArrayList<RefuseOrderOptionEntity>();
		}
		return options;
	}

	private static final long	serialVersionUID	= -1201393037197210681L;
	
	@Override
	public boolean isSuccessful()
	{
		// Needs a successful response status and then either resultCode 0 or a successful result
		// status; a null or nonzero code such as 5 falls back to getResultStatus(), and the null
		// check guards the unboxing.
		return getResponseStatus().isSuccessful() && ((resultCode != null && resultCode == 0) || getResultStatus().isSuccessful());
	}
}
