/*
 * Plays raw audio bytes through a streaming AudioTrack. Bytes are first loaded with setupData,
 * setupStream or setupFile; play() then builds a fresh track, writes the bytes frame by frame on
 * the calling thread and releases the track when done. The loaded bytes and their length are
 * shared state that play() reads. stop() may run from another thread to halt and release the track
 * while play() is still writing. Listener callbacks mark the start and end of each play run.
 */
package com.ctrip.lib.speechrecognizer.core;

import android.media.AudioManager;
import android.media.AudioTrack;

import com.ctrip.lib.speechrecognizer.listener.AudioPlayListener;
import com.ctrip.lib.speechrecognizer.utils.CommonUtils;
import com.ctrip.lib.speechrecognizer.utils.LogUtils;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 音频播放器
 * 
 */
public class AudioPlayer {

	private AudioTrack audioTrack;
	private byte[] mAudioData = null;//audio data
	private int mDataLength = 0; // playdata length      
	/**
	 * Fallback track buffer size in bytes. initAudioTrack overwrites it with four times the
	 * platform minimum whenever that minimum is positive, and the new value carries over to later
	 * calls.
	 */
	private int mBuffSize = 8000;// cache size  
	/**
	 * Bytes handed to each AudioTrack.write call in the play loop.
	 */
	private int mFrameSize = 320;// frame size in bytes
	private boolean mStart = false;// is playing

	private AudioPlayListener listener;

	public void setupData(byte[] data, int length) {
		LogUtils.debug("enter setupData method, play data");
		// Keeps the caller's array itself, not a copy, and relies on length fitting within it.
		mDataLength = length;
		mAudioData = data;
	}

	/**
	 * Set the audio stream
	 * 
	 * @param fis
	 */
	public void setupStream(InputStream fis)// setupData
	{
		LogUtils.debug("enter setupData method, play stream");
		try {
			// reset() rewinds the stream to its mark so the whole stream is read again. A stream
			// that cannot reset throws here; the exception is logged and the previously loaded
			// data stays in place.
			fis.reset();
			mDataLength = fis.available();
			mAudioData = new byte[mDataLength];
			fis.read(mAudioData);
		} catch (Exception e) {
			LogUtils.error("PlayStream  Exception :" + e.getMessage());
		}
	}

	/**
	 * Set from the file
	 */
	public void setupFile(String strFileName)// setupData
	{
		LogUtils.debug("enter setupData method, play stream");
		LogUtils.debug("enter PlayFile method");
		try {
			FileInputStream fis = null;

			fis = new FileInputStream(strFileName);
			mDataLength = fis.available();
			mAudioData = new byte[mDataLength];
			fis.read(mAudioData);
			fis.close();
		} catch (Exception e) {
			// Zeroing the length on failure leaves play() with no whole frames to loop over.
			mDataLength = 0;
			LogUtils.error("PlayFile start thread error!");
		}
	}

	public void setListener(AudioPlayListener listener) {
		this.listener = listener;
	}

	/***
	 * Init audio track data
	 */
	public void initAudioTrack() {
		// Any earlier track is released first, because createAudioTrack reuses a non-null track
		// and would otherwise ignore the new settings.
		if (audioTrack != null) {
			releaseTrackSafely();
		}

		int nSampleRate = CommonUtils.getSampleRate();
		int nChannelConfig = CommonUtils.getPlayChannelConfig();
		int nAudioFormat = CommonUtils.getAudioFormat();
		int tempBuffSize = AudioTrack
				.getMinBufferSize(nSampleRate, nChannelConfig, nAudioFormat);

		LogUtils.debug("InitAudioPlay::getMinBufferSize: tempBuffSize = "
				+ tempBuffSize + ", mBuffSize = " + mBuffSize);
		// getMinBufferSize returns a negative error code for unsupported parameters, so only a
		// positive minimum replaces the buffer size; a minimum of 1280 bytes gives 5120.
		if (tempBuffSize > 0)
			mBuffSize = tempBuffSize * 4;

		audioTrack = createAudioTrack(AudioManager.STREAM_MUSIC, nSampleRate,
				nChannelConfig, nAudioFormat, mBuffSize);
	}

	public boolean isPlaying() {
		return mStart;
	}

	/** 
	 * Play the audio data 
	 */
	public void play() {
		// A track that is already playing means another play() is in progress, so this call
		// returns without touching it.
		if (audioTrack != null
				&& audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
			LogUtils.debug("audio track is running");
			return;
		} else {
			mStart = true;
			initAudioTrack();
			// Kept in a local because stop() can null the field from another thread while this
			// loop is still writing.
			AudioTrack track = audioTrack;
			if(listener != null){
				listener.onPlayStarted();
			}
			
			LogUtils.debug("audio play start");
			int i = 0;
			track.play();
			// Writes whole frames while more than one frame remains. With 1000 bytes and 320-byte
			// frames it writes at 0, 320 and 640; i then reaches 960, and the last 40 bytes go to
			// the tail write below.
			for (i = 0; i < mDataLength - mFrameSize; i += mFrameSize) {
				// stop() stops and releases the track, so the remaining frames are skipped
				// rather than written to a released track.
				if (track != null
						&& track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
					track.write(mAudioData, i, mFrameSize);
					// playback was cancelled, leave the loop
					if (!mStart) {
						// Moving i past the end ends the loop after the current frame.
						i = mDataLength;
					}
				}
			}

			if (track != null
					&& track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {

				track.write(mAudioData, i, mDataLength - i);
				track.stop();
			}
			// Cleared before the release and the finish callback, so isPlaying() already reports
			// false when onPlayFinished runs.
			mStart = false;
			releaseTrackSafely();
			if(listener != null){
				listener.onPlayFinished();
			}
			LogUtils.debug("audio play over");
		}
	}

	public void stop() {
		// Only a playing track is stopped, but the track is released in every case so the next
		// play() starts from a new one.
		if (audioTrack != null
				&& audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)
			audioTrack.stop();  // stop playing

		releaseTrackSafely();
	}
	
	/**
	 * Wraps release() so a platform exception is logged instead of propagating into play() or
	 * stop().
	 */
	private void releaseTrackSafely(){
		try{
			if (audioTrack != null) {
				release();
				audioTrack = null;
			}
		}catch(Exception e){
			LogUtils.error("release throw exception, message = " + e.getMessage());
		}
	}

	public AudioTrack createAudioTrack(int streamType, int sampleRate,
			int channelConfig, int audioFormat, int bufferSize) {
		synchronized (this) {
			if (audioTrack == null) {
				audioTrack = new AudioTrack(streamType, sampleRate,
						channelConfig, audioFormat, bufferSize,
						AudioTrack.MODE_STREAM);
			}
			return audioTrack;
		}
	}

	public void release() {
		synchronized (this) {
			if (audioTrack != null) {
				audioTrack.release();
				audioTrack = null;
			}
		}
	}
}
