/*
 * Takes one picture through CameraActivity under Robolectric. The activity is started with a save
 * folder in the app cache, and its SurfaceView's fake holder is told the surface exists. The
 * shutter and confirm buttons are then clicked, and the test waits until the media scanner has
 * recorded the output path. That path comes back in the activity's own intent as
 * EXTRA_OUTPUT_FILE, and it must name a non-empty file directly inside the requested folder.
 */
package com.ctrip.minotro.aphone.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.ctrip.minotro.aphone.ui.home.SignedIn;
import com.ctrip.minotro.aphone.Wait;
import com.ebkMSK.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;

/** G5: the camera screen takes a picture, keeps it as a JPEG in the folder asked for and has the media scanner see it. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void aTakenPictureIsSavedAndItsPathReturned() throws Exception {
        SignedIn.as("hostlin", "Sea-view2024");
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photos");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra(CameraActivity.EXTRA_SAVE_PATH, folder.getPath());
        CameraActivity screen = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) screen.findViewById(R.id.sv_camera)).getFakeSurfaceHolder();
        // The fake holder never creates a surface on its own, so each registered callback is told
        // it exists before the shutter is pressed.
        for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);

        screen.findViewById(R.id.iv_camera).performClick();
        // The confirm button must be visible after the shutter click, which shows the capture went
        // through.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_yes).getVisibility());
        screen.findViewById(R.id.iv_yes).performClick();
        // the result goes back once the media scanner (Robolectric's, which only records) has seen the saved file
        Wait.until(() -> ShadowMediaScannerConnection.getSavedPaths().contains(screen.getIntent().getStringExtra(CameraActivity.EXTRA_OUTPUT_FILE)));

        File saved = new File(screen.getIntent().getStringExtra(CameraActivity.EXTRA_OUTPUT_FILE));
        // File.equals compares paths, so the saved file's parent must match the requested folder
        // path exactly.
        assertEquals(folder, saved.getParentFile());
        assertTrue(saved.length() > 0);
    }
}
