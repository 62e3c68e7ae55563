/*
 * Maps an ordinal to its constant, returning null for a null or out-of-range value such as 4.
 */
package com.ctrip.minotro.common.model;

public enum OrderButtonEntityType {
	CONFIRM, REJECT, CHANGEBOOKINGNO, INFOMATION;

	public static OrderButtonEntityType findByOrdinal(Integer ordinal) {
		OrderButtonEntityType[] e = OrderButtonEntityType.values();
		if (ordinal != null && +ordinal >= 0 && +ordinal < e.length) {
			return e[+ordinal];
		} else {
			return null;
		}
	}
};
