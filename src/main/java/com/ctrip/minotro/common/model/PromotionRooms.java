/*
 * Groups the promotion rooms of one basic room type under a hotel and exposes them as ExGroup
 * children. The PP and FG room lists arrive separately; getChildren merges them once and caches
 * the result. equals and hashCode both key on HotelId and BasicRoomTypeId.
 */
package com.ctrip.minotro.common.model;

import com.android.common.app.ExGroup;
import com.android.common.utils.HashCodeHelper;
import com.annimon.stream.Stream;
import com.google.gson.annotations.Expose;

import common.android.sender.retrofit2.lang.GsonIgnore;

import java.util.ArrayList;
import java.util.List;

public class PromotionRooms implements ExGroup<SalesPromotionRoom> {

	@Expose
	public String Name;

	@Expose
	public int HotelId;

	@Expose
	public long BasicRoomTypeId;

	@Expose
	public List<SalesPromotionRoom> PPSalesPromotionRooms;

	@Expose
	public List<SalesPromotionRoom> FGSalesPromotionRooms;

	@GsonIgnore
	public boolean isExpanded;

	@GsonIgnore
	public boolean isChecked;

	@GsonIgnore
	public List<SalesPromotionRoom> rooms;

	/**
	 * Both list getters replace a null list with a stored empty one, so getChildren can iterate
	 * without null checks.
	 */
	public List<SalesPromotionRoom> getPPSalesPromotionRooms() {
		if (PPSalesPromotionRooms == null)
			PPSalesPromotionRooms = new ArrayList<>();
		return PPSalesPromotionRooms;
	}

	public List<SalesPromotionRoom> getFGSalesPromotionRooms() {
		if (FGSalesPromotionRooms == null)
			FGSalesPromotionRooms = new ArrayList<>();
		return FGSalesPromotionRooms;
	}

	@Override
	public List<SalesPromotionRoom> getChildren() {
		// Built on the first call only. Each non-null room is tagged with paymentType "FG" or "PP"
		// according to its source list, and then the PP rooms are added first, followed by the FG
		// rooms. Later changes to either source list are not reflected in the cached rooms.
		if (rooms == null) {
			rooms = new ArrayList<>();
			Stream.of(getFGSalesPromotionRooms())
					.filter(salesPromotionRoom -> {
						return salesPromotionRoom != null;
					})
					.forEach(salesPromotionRoom -> {
						salesPromotionRoom.paymentType = "FG";
					});
			Stream.of(getPPSalesPromotionRooms())
					.filter(salesPromotionRoom -> {
						return salesPromotionRoom != null;
					})
					.forEach(salesPromotionRoom -> {
						salesPromotionRoom.paymentType = "PP";
					});
			rooms.addAll(getPPSalesPromotionRooms());
			rooms.addAll(getFGSalesPromotionRooms());
		}
		return rooms;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;

		if (getClass() != o.getClass()) {
			return false;
		}

		try {
			return HotelId == ((PromotionRooms) o).HotelId && BasicRoomTypeId == ((PromotionRooms) o).BasicRoomTypeId;
		} catch (Exception e) {
			return super.equals(o);
		}
	}

	@Override
	public int hashCode() {
		return HashCodeHelper.getInstance().appendInt(HotelId).appendLong(BasicRoomTypeId).getHashCode();
	}
}
