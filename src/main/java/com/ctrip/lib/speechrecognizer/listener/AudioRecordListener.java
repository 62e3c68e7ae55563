/*
 * Callbacks a recording session sends, each tagged with its session id, covering start, per-chunk
 * volume and bytes, finish with file path, and errors.
 */
package com.ctrip.lib.speechrecognizer.listener;

import com.ctrip.lib.speechrecognizer.utils.ErrorCode;

public interface AudioRecordListener {
	void onVolumeChanged(String sessionId, double volume);
	void onAudioData(String sessionId, byte[] audioData, int offset, int count);
	void onRecordFinished(String sessionId, String audioPath);
	void onRecordStarted(String sessionId);
	void onRecordError(String sessionId, ErrorCode errorCode);
}
