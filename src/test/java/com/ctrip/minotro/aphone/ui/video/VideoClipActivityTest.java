/*
 * Drives the video clip screen on a fake nine-second video. Setup writes a small file, then gives
 * it a duration, one frame per second, a video track and player info through Robolectric shadows,
 * all keyed by the file path. It then opens the screen with the media as JSON, waits for submit to
 * be enabled, and hands a prepared player to the VideoView's listener. Tests move the trim handles
 * with touch-up events and read the private clipStart and clipEnd fields by reflection, or pick a
 * cover and submit, then check the reported URLs against the server.
 */
package com.ctrip.minotro.aphone.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.android.common.utils.JSONUtils;
import com.ctrip.minotro.aphone.ui.home.SignedIn;
import com.ctrip.minotro.aphone.TestServers;
import com.ctrip.minotro.aphone.Wait;
import com.ebkMSK.app.R;
import com.ebkMSK.server.EbkApiServer;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;

/** G3: trim a video (the handles keep at least 5 s), pick a cover, upload both and report them to the RN page. */
@RunWith(RobolectricTestRunner.class)
public class VideoClipActivityTest {
    /**
     * The video length in milliseconds, nine seconds.
     */
    private static final int DURATION = 9000;
    private final Context app = RuntimeEnvironment.getApplication();
    private EbkApiServer server;
    private final JSONObject[] reported = new JSONObject[1];
    private ActivityController<VideoClipActivity> clip;

    @Before
    public void setUp() throws Exception {
        server = TestServers.api();
        SignedIn.as("hostlin", "Sea-view2024");
        // The lambda keeps only the most recent clip-event payload.
        CtripEventCenter.getInstance().register(this, VideoClipActivity.CRN_VIDEO_CLIP_EVENT, (tag, o) -> reported[0] = o);
        File video = MediaPickerActivityTest.file(app, "trip.mp4", 4096);
        String path = video.getPath();
        DataSource source = DataSource.toDataSource(path);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(DURATION));
        // Ten frames, at 0 s through 9 s, keyed in microseconds: s times 1,000,000.
        for (int s = 0; s <= 9; s++) {
            ShadowMediaMetadataRetriever.addFrame(source, s * 1_000_000L, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        }
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat("video/avc", 64, 48), new byte[2048]);
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(DURATION, 0));

        MediaProvider.Media media = new MediaProvider.Media(path, 1L, "trip.mp4", "64x48", 4096L, (long) DURATION, 1L);
        clip = Robolectric.buildActivity(VideoClipActivity.class,
                new Intent(app, VideoClipActivity.class).putExtra(VideoClipActivity.EXTRA_ANY_DATA, JSONUtils.toJson(media))).setup();
        Wait.until(() -> clip.get().findViewById(R.id.submit).isEnabled());
        // The VideoView is not prepared on its own in the test, so a player prepared on the same
        // source is passed to its listener by hand.
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        VideoView videoView = clip.get().findViewById(R.id.video);
        shadowOf(videoView).getOnPreparedListener().onPrepared(player);
    }

    @After
    public void tearDown() {
        CtripEventCenter.getInstance().unregisterAll(this);
    }

    /**
     * Sends only an ACTION_UP at x, with y fixed at 10, to the view; tests then read the clip
     * bounds it left.
     */
    private void touch(int id, float x) {
        clip.get().findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
    }

    /**
     * Reads a private int field of the running activity by reflection; clipStart and clipEnd are
     * in milliseconds.
     */
    private int field(String name) throws Exception {
        Field f = VideoClipActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.getInt(clip.get());
    }

    @Test
    public void theHandlesKeepAtLeastFiveSeconds() throws Exception {
        View bar = clip.get().findViewById(R.id.pointer_bar);
        int width = bar.getWidth();
        int black = clip.get().findViewById(R.id.pointer_black).getWidth();
        // the end handle to about 7 s, then the start handle towards the end
        touch(R.id.pointer_right, 2 * black - bar.getLeft() + width - width * 2f / 9);
        // Moving the start to 8/9 of the bar would leave 1 s of clip, so it is held 5 s before the
        // end, at about 2000 ms.
        touch(R.id.pointer_left, width * 8f / 9);
        assertEquals(5000, field("clipEnd") - field("clipStart"));
        // the start handle back near 1 s keeps it there
        touch(R.id.pointer_left, width / 9f);
        // The start is allowed back to about 1 s, give or take 20 ms.
        assertEquals(1000, field("clipStart"), 20);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void aTwoHourVideoIsTrimmedWhereTheHandlesAre() throws Exception {
        // 7,200,000 ms; the screen is re-prepared with this length on a new file.
        int duration = 2 * 3600 * 1000;
        String path = MediaPickerActivityTest.file(app, "film.mp4", 4096).getPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        shadowOf((VideoView) clip.get().findViewById(R.id.video)).getOnPreparedListener().onPrepared(player);
        int width = clip.get().findViewById(R.id.pointer_bar).getWidth();
        int black = clip.get().findViewById(R.id.pointer_black).getWidth();

        // the end handle to the middle, then to three quarters; the start handle to the middle
        touch(R.id.pointer_right, width / 2f + black);
        // The tolerance is 1 % of the duration, which is 72,000 ms.
        assertEquals(duration / 2, field("clipEnd"), duration / 100);
        // Moving the end to three quarters first, at about 5,400,000 ms, leaves room for the start
        // to reach the middle at 3,600,000 ms.
        touch(R.id.pointer_right, width * 3f / 4 + black);
        touch(R.id.pointer_left, width / 2f);
        assertEquals(duration / 2, field("clipStart"), duration / 100);
        // each shade is as wide as the time it cuts off, at bar width / duration pixels per second
        double pixelsPerSecond = width * 1000.0 / duration;
        assertEquals(field("clipStart") / 1000.0 * pixelsPerSecond,
                clip.get().findViewById(R.id.pointer_left).getLayoutParams().width, 1);
        assertEquals((duration - field("clipEnd")) / 1000.0 * pixelsPerSecond,
                clip.get().findViewById(R.id.pointer_right).getLayoutParams().width, 1);
    }

    @Test
    public void theClipAndTheChosenCoverAreUploadedAndReported() throws Exception {
        // The second cover thumbnail is chosen before submitting.
        clip.get().findViewById(R.id.cover_1).performClick();
        clip.get().findViewById(R.id.submit).performClick();
        Wait.until(() -> clip.get().isFinishing());
        clip.pause().stop().destroy();

        // The report holds the clip URL in videos and the cover URL in images, and the server must
        // have stored a file for each.
        String video = reported[0].getJSONArray("videos").getString(0);
        String cover = reported[0].getJSONArray("images").getString(0);
        assertNotNull(server.uploadedFile(video));
        assertNotNull(server.uploadedFile(cover));
    }
}
