/*
 * Checks the media picker against the test media store and the test API server. Setup starts the
 * server, signs in, installs the store and registers for the picker's select-media event; a lambda
 * records that the event fired and what payload it carried. Each test inserts one row into the
 * store, opens the picker for a media type, clicks the first grid cell, then checks either the
 * uploaded bytes behind the reported URL or that a short video was refused with a null payload.
 * The file helper is shared with the other upload and clip tests.
 */
package com.ctrip.minotro.aphone.ui.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.minotro.aphone.ui.home.SignedIn;
import com.ctrip.minotro.aphone.TestMediaStore;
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

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

/** G1, G2: the media picker lists the media store's pictures; a pick is uploaded in chunks and reported to the RN page. */
@RunWith(RobolectricTestRunner.class)
public class MediaPickerActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private EbkApiServer server;
    /**
     * A one-slot array, so the event lambda can store the payload; called records that the event
     * fired even when the payload is null.
     */
    private final JSONObject[] reported = new JSONObject[1];
    private boolean called;

    @Before
    public void setUp() throws Exception {
        server = TestServers.api();
        SignedIn.as("hostlin", "Sea-view2024");
        TestMediaStore.install();
        CtripEventCenter.getInstance().register(this, MediaPickerActivity.CRN_SELECT_MEDIA_EVENT, (tag, o) -> {
            called = true;
            reported[0] = o;
        });
    }

    @After
    public void tearDown() {
        // Unregistering keeps this instance's listener from receiving events in later tests.
        CtripEventCenter.getInstance().unregisterAll(this);
    }

    /**
     * Writes size pseudo-random bytes into the cache directory, seeded by size. The same size
     * therefore always gives the same content.
     */
    static File file(Context app, String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        File f = new File(app.getCacheDir(), name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    private ActivityController<MediaPickerActivity> open(int type) {
        return Robolectric.buildActivity(MediaPickerActivity.class,
                new Intent(app, MediaPickerActivity.class).putExtra(MediaPickerActivity.EXTRA_TYPE, type)).setup();
    }

    /**
     * Waits for the grid to load, then measures it exactly at 1080x1920 and lays it out so that
     * child 0 exists before it is returned.
     */
    private static View firstCell(MediaPickerActivity screen) {
        RecyclerView grid = screen.findViewById(R.id.recycler);
        Wait.until(() -> grid.getAdapter().getItemCount() > 0);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.getChildAt(0);
    }

    @Test
    public void aPickedPictureIsUploadedWholeAndReported() throws Exception {
        // 2,500,000 bytes is more than one 2 MiB chunk of 2,097,152 bytes, so the picture goes up
        // in two pieces.
        File picture = file(app, "IMG_0001.jpg", 2_500_000);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.ImageColumns.DATA, picture.getPath());
        row.put(MediaStore.Images.ImageColumns.SIZE, picture.length());
        row.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);

        ActivityController<MediaPickerActivity> picker = open(MediaPickerActivity.TYPE_PICTURES);
        firstCell(picker.get()).performClick();
        // The picker finishes once the pick has been handled; the lifecycle is then run down
        // before the report is read.
        Wait.until(() -> picker.get().isFinishing());
        picker.pause().stop().destroy();

        String url = reported[0].getString("data");
        // The report carries the upload URL under data, and the server must hold the file's exact
        // bytes for that URL.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), server.uploadedFile(url));
    }

    @Test
    public void aVideoShorterThanFiveSecondsIsNotTaken() throws Exception {
        File video = file(app, "clip.mp4", 1000);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DATA, video.getPath());
        row.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // 4000 ms is under five seconds, which is what makes this clip too short.
        row.put(MediaStore.Video.Media.DURATION, 4000L);
        row.put(MediaStore.Video.Media.SIZE, 1000L);
        row.put(MediaStore.Video.Media.DATE_MODIFIED, 1L);
        app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);

        ActivityController<MediaPickerActivity> picker = open(MediaPickerActivity.TYPE_VIDEOS);
        firstCell(picker.get()).performClick();
        assertEquals(false, picker.get().isFinishing());
        picker.pause().stop().destroy();
        // The event still fires for the refused video, but its payload is null.
        assertEquals(true, called);
        assertNull(reported[0]);
    }
}
