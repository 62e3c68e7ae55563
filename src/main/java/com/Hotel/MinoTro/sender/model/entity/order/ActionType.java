/*
 * Enumerates order actions, each tied to a fixed integer code: confirm, reject, confirm or reject
 * a cancellation, and change the booking number.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

public enum ActionType {

	Confirm(0),
	Reject(1),
	Confirm_Cancel(2),
	Reject_Cancel(3),
	ChangeBookingNo(4),
	;

	private final int value;

	ActionType(int val) {
		value = val;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Maps a code back to its constant; any code outside 0 to 4 gives null, so callers must check
	 * the result.
	 */
	public static ActionType findByValue(int value) {
		switch (value) {
		case 0:
			return Confirm;
		case 1:
			return Reject;
		case 2:
			return Confirm_Cancel;
		case 3:
			return Reject_Cancel;
		case 4:
			return ChangeBookingNo;
		default:
			return null;
		}
	}
}
