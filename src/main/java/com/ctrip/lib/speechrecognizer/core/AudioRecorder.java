/*
 * Records microphone audio. start() prepares a per-session .pcm cache file and an AudioRecord,
 * then loops on the calling thread, reading a buffer about every 40 ms. Each chunk's volume and
 * bytes go to the listener and are appended to the file. stop() clears the running flag and
 * releases the device from another thread; both sides lock this object, so a read and a release
 * never overlap. releaseResources closes the file, reports its path through onRecordFinished and
 * frees the device, and the error path reuses it.
 */
package com.ctrip.lib.speechrecognizer.core;

import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.ctrip.lib.speechrecognizer.listener.AudioRecordListener;
import com.ctrip.lib.speechrecognizer.utils.CommonUtils;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.ctrip.lib.speechrecognizer.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioRecorder {
	
	/**
	 * Pause between reads, and the duration that one base buffer is sized to hold.
	 */
	private static final int FRAME_DURATION_MS = 40; // in millisecond (message_loop)
	private static final int BITS_PER_SAMPLE = 16;//pcm encode 16 bit
	private static final int BUFFER_MULTIPLIER = 4;

	protected byte[] buffer = null;
	/**
	 * Atomic because stop() clears it from another thread while start() polls it.
	 */
	private AtomicBoolean running = new AtomicBoolean(false);
	private AudioRecordListener listener;
	private String sessionId;

	private AudioRecord audioRecord;
	private FileOutputStream outputStream;
	private File recordFile;

	public void setListener(AudioRecordListener listener) {
		this.listener = listener;
	}

	private ErrorCode prepareRecording() {
		// A recorder left from an earlier session is released first, which also closes that
		// session's file and fires onRecordFinished for it.
		if (audioRecord != null) {
			releaseResources();
		}
		
		try {
			recordFile = createRecordFile();
			outputStream = new FileOutputStream(recordFile);
		} catch (Exception e) {
			LogUtils.error("generatotRecordFile throw exception, message = "
					+ e.getMessage());

			return ErrorCode.ERROR_AUDIO_RECORD_FILE;
		}
		
		int nSampleRate = CommonUtils.getSampleRate();
		int nChannelConfig = CommonUtils.getRecordChannelConfig();
		int nAudioFormat = CommonUtils.getAudioFormat();
		// Bytes for one 40 ms frame, times four. At 16000 Hz that is 16000*16/8*40/1000 = 1280,
		// then 5120; the result is raised to the platform minimum if that is larger.
		int bufferSize = (nSampleRate * BITS_PER_SAMPLE / 8 * FRAME_DURATION_MS / 1000)
				* BUFFER_MULTIPLIER;

		int buffsize = AudioRecord.getMinBufferSize(nSampleRate,
				nChannelConfig, nAudioFormat);
		if (bufferSize < buffsize)
			bufferSize = buffsize;

		audioRecord = createAudioRecord(MediaRecorder.AudioSource.MIC,
				nSampleRate, nChannelConfig, nAudioFormat, bufferSize);
		buffer = new byte[bufferSize];

		// A recorder that failed to initialize is still kept in the field; start() then reports
		// the error and releases it through notifyError.
		if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
			LogUtils.error("audio device not initialized");
			return ErrorCode.ERROR_AUDIO_DEVIC_NOT_INITIALIZED;
		}
		
		return ErrorCode.SUCCESS;
	}

	public void start(String sessionId) {
		this.sessionId = sessionId;
		// Set before preparing, so a stop() that arrives during setup leaves the loop with nothing
		// to run.
		running.set(true);

		ErrorCode errorCode = prepareRecording();
		if(errorCode != ErrorCode.SUCCESS){
			running.set(false);
			notifyError(errorCode, true);
			return;
		}

		if (listener != null) {
			listener.onRecordStarted(sessionId);
		}

		try {
			audioRecord.startRecording();
			int numberOfShorts = 1;
			// The loop ends when the flag is cleared or a read returns exactly 0; a negative error
			// code from read does not end it.
			while (running.get() && numberOfShorts != 0) {
				LogUtils.debug("isRunning = " + running);
				
				numberOfShorts = readAudio();
				
				LogUtils.debug("numberOfShorts = " + numberOfShorts);
				Thread.currentThread().sleep(FRAME_DURATION_MS);
			}
			synchronized (this) {
				// If stop() already released the recorder, the field is null here and the release
				// is not repeated.
				if (audioRecord != null) {
					running.set(false);
					audioRecord.stop();
					releaseResources();
				}
			}
		} catch (Exception e) {
			LogUtils.error("read audio stream throw exception, message = "
					+ e.getMessage());

			// The error path releases too, so the file is closed and onRecordFinished still fires.
			notifyError(ErrorCode.ERROR_AUDIO_RECORD, true);
		}
	}

	public void stop() {
		LogUtils.debug("enter stopRecorder method");
		running.set(false);

		// Taking the lock waits for any readAudio() in progress, so the device is not stopped in
		// the middle of a read.
		synchronized (this) {
			if (audioRecord != null) {
				audioRecord.stop();
			}
			releaseResources();
		}
	}

	private synchronized int readAudio() throws IOException {
		int numberOfShorts = 0;
		if (audioRecord != null) {
			// Returns the number of bytes read, or a negative error code.
			numberOfShorts = audioRecord.read(buffer, 0, buffer.length);
			
			if (numberOfShorts > 0 && listener != null) {
				// Copies only the bytes read, so listeners get an array that the next read into
				// buffer cannot overwrite.
				byte[] data = Arrays.copyOf(buffer, numberOfShorts);
				double volume = calculateVolume(data);
				
				if (listener != null) {
					listener.onVolumeChanged(sessionId, volume);
					listener.onAudioData(sessionId, data, 0, numberOfShorts);
				}
				
				// Written after the callbacks, so the file holds the same bytes the listeners saw.
				writeData(data);
			}
		}
		return numberOfShorts;
	}

	private void releaseResources() {
		try {
			if (outputStream != null) {
				// The file is flushed and closed before onRecordFinished, so the reported path
				// holds the full recording.
				outputStream.flush();
				outputStream.close();
				outputStream = null;
			}

			if (listener != null) {
				// An empty path is reported when no file was created.
				String audioPath = recordFile == null ? "" : recordFile
						.getPath();
				listener.onRecordFinished(sessionId, audioPath);
			}

			release();
		} catch (Exception e) {
			LogUtils.error("release throw exception, message = "
					+ e.getMessage());

			// Passing false keeps notifyError from calling back into this method.
			notifyError(ErrorCode.ERROR_AUDIO_DEVICE_RELEASE, false);
		}
	}

	private File createRecordFile() throws IOException {
		String fileDir = CommonUtils.getAudioCacheDir();
		String path = fileDir + "/" + sessionId + ".pcm";

		File newFile = new File(path);
		LogUtils.debug("will create audio file, path = " + path);
		// An existing file with the same session id is deleted, so each recording starts empty.
		if (newFile.exists()) {
			LogUtils.debug("audio file is exists, delete it");
			newFile.delete();
		}

		newFile.createNewFile();
		LogUtils.debug("create audio file");
		return newFile;
	}

	private void writeData(byte[] data) throws IOException {
		LogUtils.debug("will write record data");
		if (outputStream != null && data != null && data.length > 0) {
			outputStream.write(data);
		}
	}

	private double calculateVolume(byte[] data) {
		short[] buf = bytesToShorts(data);
		long volSum = 0L;
		for (short temp : buf) {
			volSum += (long) Math.abs(temp);
		}
		
		// Mean absolute sample amplitude in decibels relative to 1. A mean of 1000 gives
		// 20*log10(1000) = 60; all-zero samples give negative infinity.
		double dbSPL = Math.log10((double) volSum / buf.length) * 20;
		
		LogUtils.debug("audio volume db = " + dbSPL);
		return dbSPL;
	}

	private short[] bytesToShorts(byte[] data) {
		short[] buf = new short[data.length >> 1];
		for (int i = 0; i < buf.length; i++)
			buf[i] = (short) ((data[2 * i] & 0xFF) | (data[2 * i + 1] & 0xFF) << 8);
		return buf;
	}
	
	public boolean isRunning() {
		return running.get();
	}
	
	public String getSessionId(){
		return sessionId;
	}

	public AudioRecord createAudioRecord(int audioSource, int sampleRate,
			int channelConfig, int audioFormat, int bufferSizeInBytes) {
		synchronized (this) {
			// An existing recorder is returned as is, so new parameters take effect only after
			// release().
			if (audioRecord == null) {
				audioRecord = new AudioRecord(audioSource, sampleRate,
						channelConfig, audioFormat, bufferSizeInBytes);
			}
			return audioRecord;
		}
	}

	public void release() {
		synchronized (this) {
			if (audioRecord != null) {
				audioRecord.release();
				audioRecord = null;
			}
		}
	}
	
	/**
	 * Reports the error first, then optionally releases, which also closes the file and fires
	 * onRecordFinished.
	 */
	private void notifyError(ErrorCode errorCode, boolean isReleaseResources){
		if (listener != null) {
			listener.onRecordError(sessionId, errorCode);
		}
		
		if(isReleaseResources){
			releaseResources();
		}
	}
}
