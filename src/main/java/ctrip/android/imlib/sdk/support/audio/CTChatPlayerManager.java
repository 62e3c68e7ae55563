/*
 * Keeps one process-wide player that plays a file path through MediaPlayer on the music stream.
 * play() stops any current playback, then prepares a new player asynchronously; the prepared,
 * completion and error listeners call back to the caller's IMAudioPalyCallBack. finish() and
 * stop() both end in release(). finish() first checks that the player it was given is still
 * current, so events from a replaced player are dropped.
 */
package ctrip.android.imlib.sdk.support.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import ctrip.android.imlib.sdk.callback.IMAudioPalyCallBack;

/**
 * Plays one voice file at a time; playing another stops the one before. Volume keys change the music stream.
 */
public class CTChatPlayerManager {
    private static CTChatPlayerManager instance;

    private final AudioManager audioManager;
    private MediaPlayer player;
    private IMAudioPalyCallBack callBack;

    private CTChatPlayerManager(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Only the first caller's context is used, and only through the AudioManager taken from its
     * application context.
     */
    public static synchronized CTChatPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new CTChatPlayerManager(context);
        }
        return instance;
    }

    public synchronized void play(String filePath, IMAudioPalyCallBack callBack) {
        // The previous callback hears onStop before the new callback is stored, so a replaced clip
        // never gets onComplete.
        stop();
        this.callBack = callBack;
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                IMAudioPalyCallBack cb = this.callBack;
                // A player stopped before it finished preparing is no longer current, so its late
                // prepared event does not reach the new callback.
                if (cb != null && player == mp) {
                    cb.onPrepared();
                }
            });
            mediaPlayer.setOnCompletionListener(mp -> finish(mp, false));
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                finish(mp, true);
                // Returning true marks the error as handled, so MediaPlayer does not follow it
                // with a completion event and the callback hears only onError.
                return true;
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A bad path or a setup failure reaches the callback as onError, by the same route as
            // a playback error.
            finish(mediaPlayer, true);
        }
    }

    private synchronized void finish(MediaPlayer mp, boolean error) {
        if (player != mp) {
            return;
        }
        // The callback is taken before release() clears it and called afterwards, so it may start
        // new playback without that playback being wiped.
        IMAudioPalyCallBack cb = callBack;
        release();
        if (cb != null) {
            if (error) {
                cb.onError();
            } else {
                cb.onComplete();
            }
        }
    }

    private void release() {
        if (player != null) {
            try {
                player.release();
            } catch (Exception ignored) {
                // already released
            }
        }
        player = null;
        callBack = null;
    }

    /** Stops what is playing (its callback hears onStop). */
    public synchronized void stop() {
        if (player == null) {
            return;
        }
        IMAudioPalyCallBack cb = callBack;
        try {
            // Stopping a player that is still preparing throws IllegalStateException; it is
            // ignored because release() follows either way.
            player.stop();
        } catch (Exception ignored) {
            // not started yet
        }
        release();
        if (cb != null) {
            cb.onStop();
        }
    }

    public void raiseVolume() {
        if (audioManager != null) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        }
    }

    public void lowerVolume() {
        if (audioManager != null) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        }
    }
}
