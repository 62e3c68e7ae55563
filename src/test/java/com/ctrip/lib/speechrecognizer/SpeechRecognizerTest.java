/*
 * Exercises the speech recognizer as a whole, and its audio recorder on its own. The first test
 * runs an EbkSpeechServer, points the recognizer at it through the "ebk.asr.url" property, and
 * walks through the states. Recording is refused before init, refused without the microphone
 * permission, and refused for a second session. A stopped session then yields a final text, and a
 * cancelled one stops reporting. Callbacks come from other threads and from main-looper messages,
 * so every event goes into a thread-safe list, and await idles the looper while it polls that
 * list. The second test drives AudioRecorder directly with a source that dries up after three
 * short reads.
 */
package com.ctrip.lib.speechrecognizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.ctrip.lib.speechrecognizer.core.AudioRecorder;
import com.ctrip.lib.speechrecognizer.listener.AudioRecordListener;
import com.ctrip.lib.speechrecognizer.listener.RecognizerListener;
import com.ctrip.lib.speechrecognizer.model.RecognizerResult;
import com.ctrip.lib.speechrecognizer.model.SRConfig;
import com.ctrip.lib.speechrecognizer.state.SDKState;
import com.ctrip.lib.speechrecognizer.utils.CommonUtils;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.ebkMSK.server.EbkSpeechServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * X13: the recognizer records (Robolectric's audio shadow as microphone), streams the sections over
 * WebSocket to the stand-in server and reports its results; its states refuse what they don't allow;
 * a cancel ends a recording.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechRecognizerTest {
    /**
     * Callbacks on background threads write to this list while the test thread reads it, so it is
     * a copy-on-write list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private EbkSpeechServer server;

    @After
    public void stopServer() throws Exception {
        // Only the first test starts a server; in the second test the field stays null.
        if (server != null) server.stop();
    }

    @Test
    public void statesGuardRecordingAndRecordedSpeechComesBackAsText() throws Exception {
        server = new EbkSpeechServer(4096);
        System.setProperty("ebk.asr.url", server.url());
        Application app = RuntimeEnvironment.getApplication();
        byte[] spoken = "guest arrives at nine".getBytes(StandardCharsets.US_ASCII);
        // every read "hears" the phrase at the start of a silent buffer (the recorder hands its one
        // buffer on while it reads the next)
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // The phrase is copied to the offset the recorder asks for, so each section begins
                // with the phrase.
                System.arraycopy(spoken, 0, data, offset, spoken.length);
                // Returning size reports a full read every time, so this source never runs dry,
                // and the session ends only through stopRecord or cancelRecord.
                return size;
            }
        });
        SpeechRecognizer sr = SpeechRecognizer.getInstance(app);
        sr.setRecognizerListener(new Listener());

        // before init, recording is refused
        sr.startRecord();
        await(() -> events.contains("error:WARN_ILLEGAL_OPERATION"));
        assertEquals(SDKState.UNINITIALIZED, sr.getState());

        // init reports through its own callback rather than the listener, so its outcome is logged
        // as a separate "init:" event.
        sr.init(new SRConfig(null, "ebk", "uid1", "auth1", false, false), (code, r, log) -> events.add("init:" + code));
        await(() -> events.contains("init:SUCCESS"));
        assertEquals(SDKState.INITIALIZED, sr.getState());

        // without the microphone permission the session does not start
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        sr.startRecord();
        await(() -> events.contains("error:ERROR_NO_RECORD_AUDIO_PERMISSION"));
        assertEquals(SDKState.INITIALIZED, sr.getState());

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        sr.startRecord();
        await(() -> events.stream().anyMatch(e -> e.startsWith("begin:")));
        // The sleeps let the recording run in real time, because awaiting events alone does not
        // give the recorder time to send sections.
        Thread.sleep(300);
        assertTrue(sr.isRecording());
        sr.startRecord(); // a second session while one is open
        await(() -> events.contains("error:WARN_HAVE_INCOMPLETE_SESSION"));
        Thread.sleep(300);
        sr.stopRecord();
        await(() -> events.stream().anyMatch(e -> e.startsWith("final:")));

        String heard = events.stream().filter(e -> e.startsWith("final:")).findFirst().get();
        // The pattern accepts the phrase repeated one or more times, because the number of
        // sections sent depends on timing. On failure the message lists the events and what the
        // server received.
        assertTrue(events + " " + server.received(), heard.matches("final:(guest arrives at nine)+"));
        assertEquals(SDKState.INITIALIZED, sr.getState());
        // The last message the server received must end in ":end", so the stop reached the server
        // after the audio.
        assertTrue(server.received().toString(), server.received().get(server.received().size() - 1).endsWith(":end"));
        // The path follows the four-character prefix "end:". The file must hold at least one
        // phrase's worth of bytes, which is 21.
        String path = events.stream().filter(e -> e.startsWith("end:")).findFirst().get().substring(4);
        assertTrue(new File(path).length() >= spoken.length);

        // a cancel ends a recording: no more results, no final result
        events.clear();
        sr.startRecord();
        // Waits for a partial result so that the cancel hits a session that is already sending.
        await(() -> events.stream().anyMatch(e -> e.startsWith("result:")));
        sr.cancelRecord();
        await(() -> sr.getState() == SDKState.INITIALIZED);
        // After the state returns to INITIALIZED, half a second lets late events land. The count
        // is then taken and must not grow over the next second.
        Thread.sleep(500);
        int results = events.size();
        Thread.sleep(1000);
        assertEquals(results, events.size());
        assertTrue(events.stream().noneMatch(e -> e.startsWith("final:")));
    }

    @Test
    public void shortReadsRecordOnlyTheBytesReadAndTheRecordingEndsWhenTheDeviceDoes() throws Exception {
        // AudioRecorder runs here without the recognizer, so its context is set by hand and its
        // cache directory is created before recording.
        CommonUtils.setContext(RuntimeEnvironment.getApplication());
        new File(CommonUtils.getAudioCacheDir()).mkdirs();
        byte[] spoken = "guest arrives at nine".getBytes(StandardCharsets.US_ASCII);
        AtomicInteger reads = new AtomicInteger();
        // three reads shorter than the buffer, then the device gives nothing more
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // The fourth and later reads return 0, and the asserts below expect the recording
                // to end at that point.
                if (reads.incrementAndGet() > 3) return 0;
                System.arraycopy(spoken, 0, data, offset, spoken.length);
                // Returns 21, the phrase's length, which is less than the buffer size.
                return spoken.length;
            }
        });
        AudioRecorder recorder = new AudioRecorder();
        recorder.setListener(new AudioRecordListener() {
            @Override public void onVolumeChanged(String sessionId, double volume) { }
            // The whole array is decoded, so it equals the phrase only if the recorder hands over
            // exactly the 21 bytes that were read.
            @Override public void onAudioData(String sessionId, byte[] audioData, int offset, int count) { events.add("data:" + new String(audioData, StandardCharsets.US_ASCII)); }
            @Override public void onRecordFinished(String sessionId, String audioPath) { events.add("end:" + audioPath); }
            @Override public void onRecordStarted(String sessionId) { }
            @Override public void onRecordError(String sessionId, ErrorCode errorCode) { events.add("error:" + errorCode); }
        });

        recorder.start("short-reads"); // reads on this thread until the device ends

        assertFalse(recorder.isRunning());
        // Expects exactly three data events holding the phrase, then one end event naming
        // short-reads.pcm in the cache directory, and no error.
        assertEquals(List.of("data:guest arrives at nine", "data:guest arrives at nine", "data:guest arrives at nine",
                "end:" + CommonUtils.getAudioCacheDir() + "/short-reads.pcm"), events);
        // The file holds the three reads back to back, 63 bytes, so only the bytes actually read
        // were written.
        assertEquals("guest arrives at nine".repeat(3),
                new String(Files.readAllBytes(new File(CommonUtils.getAudioCacheDir(), "short-reads.pcm").toPath()), StandardCharsets.US_ASCII));
    }

    /**
     * Polls for up to 10 seconds. Each turn runs the main looper for 50 ms of looper time and
     * sleeps 50 ms of real time, so both main-thread messages and background threads can make
     * progress.
     */
    private void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // Checks once more after the loop, so a timeout fails with the event list as its message.
        assertTrue(events.toString(), condition.getAsBoolean());
    }

    /**
     * Turns each callback into a "kind:value" string in events; volume changes are ignored.
     */
    private class Listener implements RecognizerListener {
        @Override public void onVolumeChanged(String sessionId, int volume) { }
        @Override public void onBeginOfSpeech(String sessionId) { events.add("begin:" + sessionId); }
        @Override public void onEndOfSpeech(String sessionId, String audioPath) { events.add("end:" + audioPath); }
        @Override public void onError(String sessionId, ErrorCode errorCode) { events.add("error:" + errorCode); }
        @Override public void onResult(String sessionId, RecognizerResult result) { events.add("result:" + result.getText()); }
        @Override public void onFinalResult(String sessionId, RecognizerResult result) { events.add("final:" + result.getText()); }
    }
}
