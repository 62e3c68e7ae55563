/*
 * The runtime environments, each carrying an int code; findByValue and findByName map codes and
 * strings back to constants, and getEvnName maps a constant to a label, each falling back to PRD.
 */
package com.android.common.model;

import com.android.common.utils.StringUtils;

/**
 * 表示App当前运行的环境
 */
public enum EbkEnvironment {

	/**
	 * 生产环境，PRD
	 */
	PRD(0),

	/**
	 * UAT环境，UAT
	 */
	UAT(3),

	/**
	 * FAT环境，FAT
	 */
	FAT(1),

	/**
	 * 自己配置环境
	 */
	CUSTOM(2),

	;

	private final int value;

	EbkEnvironment(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public static EbkEnvironment findByValue(int value) {
		// Codes other than 0, 1 and 3, including 2, resolve to PRD.
		switch (value) {
			case 0: {
				return PRD;
			}

			case 3: {
				return UAT;
			}

			case 1: {
				return FAT;
			}

			default: {
				return PRD;
			}

		}
	}

	public static EbkEnvironment findByName(String value) {

		if (StringUtils.isNullOrWhiteSpace(value)) {
			return PRD;
		}

		// Substring matching, checked in this order, means a name containing both, such as
		// uat-fat, resolves to FAT.
		if (value.equalsIgnoreCase("FAT") || value.toLowerCase().contains("fat")) {
			return FAT;
		} else if (value.equalsIgnoreCase("UAT") || value.toLowerCase().contains("uat")) {
			return UAT;
		} else if (value.equalsIgnoreCase("CUSTOM") || value.toLowerCase().contains("custom")) {
			return CUSTOM;
		} else {
			return PRD;
		}
	}

	public static  String getEvnName(EbkEnvironment evn) {

		if (evn == null) {
			return "PRD";
		}

		switch (evn) {
			case PRD: {
				return "PRD";
			}

			case UAT: {
				return "UAT";
			}

			case FAT: {
				return "FAT";
			}

			// CUSTOM reaches this branch and is labelled PRD.
			default:
				return "PRD";
		}
	}

}
