/*
 * Callbacks marking the start, end and failure of audio playback.
 */
package com.ctrip.lib.speechrecognizer.listener;

public interface AudioPlayListener {
	public void onPlayStarted();
	
	public void onPlayFinished();
	
	public void onPlayError();
}
