/*
 * Checks `ScreenShot`'s watching of the media store. After `TestMediaStore.install`, the listener
 * is started with a callback that collects reported paths in a synchronized list. A camera photo
 * row and a screenshot row are inserted, and the test waits for at least one report and requires
 * every report to be the screenshot's path. `stop` in `@After` ends the watching so it does not
 * run into the next test.
 */
package com.ctrip.minotro.common;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import com.ctrip.minotro.aphone.TestMediaStore;
import com.ctrip.minotro.aphone.Wait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** G10: a new screenshot in the media store reaches the listener; another new picture does not. */
@RunWith(RobolectricTestRunner.class)
public class ScreenShotTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Written from the listener's thread and read from the test thread, so every access locks on
     * the list.
     */
    private final List<String> taken = new ArrayList<>();

    @After
    public void stop() {
        ScreenShot.getInstance().stop();
    }

    /**
     * `DATE_ADDED` is given in seconds and `DATE_TAKEN` in milliseconds, the units the media store
     * uses for each.
     */
    private void add(String path, long addedSeconds) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.ImageColumns.DATA, path);
        row.put(MediaStore.Images.ImageColumns.DATE_ADDED, addedSeconds);
        row.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    @Test
    public void reportsOnlyScreenshots() {
        // Installs the media store that the inserts below go to before watching starts.
        TestMediaStore.install();
        ScreenShot.getInstance().start(app, path -> {
            synchronized (taken) {
                taken.add(path);
            }
        });
        // The two rows are added one second apart, both recent, so only their paths tell them
        // apart.
        long now = System.currentTimeMillis() / 1000;
        add("/sdcard/DCIM/Camera/IMG_20261216.jpg", now - 1);
        add("/sdcard/Pictures/Screenshots/Screenshot_20261216-074500.png", now);
        Wait.until(() -> {
            synchronized (taken) {
                return !taken.isEmpty();
            }
        });
        synchronized (taken) {
            // Every entry is checked, not just the first, so a camera photo reported as well would
            // fail the test.
            for (String path : taken) assertEquals("/sdcard/Pictures/Screenshots/Screenshot_20261216-074500.png", path);
        }
    }
}
