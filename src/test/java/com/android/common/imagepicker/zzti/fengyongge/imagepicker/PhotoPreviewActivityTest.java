/*
 * Writes two small PNG files into the cache directory and opens PhotoPreviewActivity on the second
 * of them. The test then finds that photo's page in the ViewPager and waits until its image view
 * has a drawable.
 */
package com.android.common.imagepicker.zzti.fengyongge.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.android.common.imagepicker.zzti.fengyongge.imagepicker.model.PhotoModel;
import com.android.common.imagepicker.zzti.fengyongge.imagepicker.view.PhotoPreview;
import com.ctrip.minotro.aphone.Wait;
import com.ebkMSK.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** G7: the photo preview opens on the photo asked for and shows it full screen. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewActivityTest {

    /**
     * Writes a 40×30 ARGB bitmap as a PNG into the cache directory and returns the file's path,
     * which PhotoModel takes as the photo's location.
     */
    private static String picture(Context app, String name) throws Exception {
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    @Test
    public void opensOnTheChosenPhotoAndShowsIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ArrayList<PhotoModel> photos = new ArrayList<>();
        photos.add(new PhotoModel(picture(app, "room1.png")));
        photos.add(new PhotoModel(picture(app, "room2.png")));
        // EXTRA_POSITION 1 asks for room2.png, the second entry in the list.
        Intent intent = new Intent(app, PhotoPreviewActivity.class)
                .putExtra(PhotoPreviewActivity.EXTRA_PHOTOS, photos)
                .putExtra(PhotoPreviewActivity.EXTRA_POSITION, 1);
        PhotoPreviewActivity screen = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();

        ViewPager shown = find(screen);
        // The pager's current item must be the asked-for position.
        assertEquals(1, shown.getCurrentItem());
        PhotoPreview preview = null;
        // Each pager child is cast to PhotoPreview; the one whose path ends in room2.png is kept,
        // so the check does not depend on child order.
        for (int i = 0; i < shown.getChildCount(); i++) {
            PhotoPreview p = (PhotoPreview) shown.getChildAt(i);
            if (p.getPath().endsWith("room2.png")) preview = p;
        }
        assertNotNull(preview);
        ImageView photo = preview.findViewById(R.id.iv_content_vpp);
        // The test polls, because the drawable may not be set at once after the page is laid out.
        Wait.until(() -> photo.getDrawable() != null);
    }

    /**
     * Takes the first child of the content view to be the ViewPager; any other view there makes
     * the cast throw.
     */
    private static ViewPager find(PhotoPreviewActivity screen) {
        android.view.ViewGroup content = screen.findViewById(android.R.id.content);
        return (ViewPager) content.getChildAt(0);
    }
}
