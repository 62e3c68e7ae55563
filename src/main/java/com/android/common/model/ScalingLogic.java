/*
 * Two scaling modes, CROP and FIT, as plain constants with no data.
 */
package com.android.common.model;

public enum ScalingLogic {
	CROP, FIT
}
