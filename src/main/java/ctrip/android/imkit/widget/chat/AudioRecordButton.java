/*
 * Touch down calls start, which clears any earlier take and begins writing an AMR-NB file in a
 * record folder under the media folder. Touch up or cancel calls finish, which stops the recorder
 * and then either reports the length in seconds and the file path to the listener, or deletes the
 * file. The recorder and file fields are the state these steps share. reset clears both; start
 * calls it, including after a failed start.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import ctrip.android.imlib.sdk.callback.IMAudioRecordCallBack;
import ctrip.android.imlib.sdk.utils.FileUtil;

import java.io.File;

/**
 * Hold to record a voice message: pressing starts recording (AMR), releasing stops it and hands the file
 * and its length to the listener; sliding off the button (or a press under a second) drops it.
 */
public class AudioRecordButton extends AppCompatTextView {
    /**
     * Takes shorter than this are deleted, not reported.
     */
    private static final long MIN_LENGTH_MS = 1000;

    private IMAudioRecordCallBack finishListener;
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    public AudioRecordButton(Context context) {
        super(context);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioFinishRecorderListener(IMAudioRecordCallBack listener) {
        this.finishListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start();
                return true;
            case MotionEvent.ACTION_UP:
                // The take is kept only if the finger lifts within the view's bounds; lifting
                // outside discards it.
                boolean inside = event.getX() >= 0 && event.getY() >= 0 && event.getX() <= getWidth() && event.getY() <= getHeight();
                finish(inside);
                // The touch was consumed here, so the click is raised by hand for click listeners
                // and accessibility.
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                finish(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void start() {
        // Drops any leftover recorder or file before a new take begins.
        reset();
        try {
            File folder = new File(FileUtil.IM_MEDIA_FOLDER, "record");
            folder.mkdirs();
            // The millisecond timestamp in the name keeps successive takes apart.
            file = new File(folder, "voice_" + System.currentTimeMillis() + ".amr");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            // Taken only after start succeeds. elapsedRealtime does not jump when the wall clock
            // changes.
            startTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            Log.e("AudioRecordButton", "can't record", e);
            // A setup failure releases the recorder and deletes the partial file. The recorder is
            // then null, so a later finish does nothing.
            reset();
        }
    }

    private void finish(boolean keep) {
        // Returns when nothing is recording, either because start was never called or because it
        // failed.
        if (recorder == null) {
            return;
        }
        // Measured before stopping. A 2500ms hold reports 2.5 seconds.
        long length = SystemClock.elapsedRealtime() - startTime;
        File recorded = file;
        try {
            recorder.stop();
        } catch (Exception e) {
            // stop can throw, for example right after start; the take is then discarded.
            keep = false;
        }
        recorder.release();
        recorder = null;
        // Reports only if every condition holds: released inside, at least one second, a listener
        // set, a file present. Otherwise the file is deleted; a 600ms hold, for example, is
        // deleted.
        if (keep && length >= MIN_LENGTH_MS && finishListener != null && recorded != null) {
            finishListener.onFinished(length / 1000f, recorded.getAbsolutePath());
        } else if (recorded != null) {
            recorded.delete();
        }
        // Clearing the reference stops a later reset from deleting the file already handed to the
        // listener.
        file = null;
    }

    /** Stops and drops a recording in progress. */
    public void reset() {
        // stop throws if the recorder never started, and release still runs after it.
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception ignored) {
                // not started
            }
            recorder.release();
            recorder = null;
        }
        if (file != null) {
            file.delete();
            file = null;
        }
    }
}
