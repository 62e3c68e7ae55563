/*
 * Response carrying a list of browsed competitors as BrowseCompetitorDto items. The getter and
 * setter keep the list reference as given, and the getter may return null.
 */
package com.Hotel.MinoTro.sender.model.response;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.entity.hotelStatistics.BrowseCompetitorDto;

import java.util.List;

public class QueryBrowseCompetitorsResponseType extends EbkBaseResponse {

	private List<BrowseCompetitorDto> browseCompetitors;

	public List<BrowseCompetitorDto> getBrowseCompetitors() {
		return browseCompetitors;
	}

	public void setBrowseCompetitors(List<BrowseCompetitorDto> browseCompetitors) {
		this.browseCompetitors = browseCompetitors;
	}
}
