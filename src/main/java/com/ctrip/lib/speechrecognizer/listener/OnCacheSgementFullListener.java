/*
 * Single callback signalling that a cache segment has filled.
 */
package com.ctrip.lib.speechrecognizer.listener;

public interface OnCacheSgementFullListener {
	public void onSegmentFull();
}
