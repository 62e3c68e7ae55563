/*
 * Checks both gallery adapters by calling getView with a throwaway parent and reading the inflated
 * rows. FolderAdapter is expected to put an "all pictures" row at position 0, so two folders give
 * three rows and real folders start at position 1. ImageGridAdapter, built with its flag set to
 * true, likewise puts a camera cell at position 0 before the images. Grid selections are matched
 * by path, and each checkmark is identified by the drawable resource it was created from.
 */
package com.ctrip.minotro.aphone.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ctrip.minotro.aphone.ui.gallery.adapter.FolderAdapter;
import com.ctrip.minotro.aphone.ui.gallery.adapter.ImageGridAdapter;
import com.ctrip.minotro.aphone.ui.gallery.bean.Folder;
import com.ctrip.minotro.aphone.ui.gallery.bean.Image;
import com.ebkMSK.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** G6: the gallery's folder list (with an "all pictures" row) and its image grid (with a camera cell, selections by path). */
@RunWith(RobolectricTestRunner.class)
public class GalleryAdaptersTest {
    /**
     * Robolectric's application for this test, used to build the adapters and views and to read
     * string resources.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Builds a folder under /sdcard/DCIM named after its argument, with the first image as its
     * cover; called with no images it throws at images[0].
     */
    private static Folder folder(String name, Image... images) {
        Folder f = new Folder();
        f.name = name;
        f.path = "/sdcard/DCIM/" + name;
        f.images = Arrays.asList(images);
        f.cover = images[0];
        return f;
    }

    @Test
    public void foldersListAllPicturesFirst() {
        Image a = new Image("/sdcard/DCIM/Camera/a.jpg", "a.jpg", 1);
        Image b = new Image("/sdcard/DCIM/Camera/b.jpg", "b.jpg", 2);
        Image c = new Image("/sdcard/DCIM/Rooms/c.jpg", "c.jpg", 3);
        FolderAdapter folders = new FolderAdapter(app);
        folders.setFolders(new ArrayList<>(Arrays.asList(folder("Camera", a, b), folder("Rooms", c))));
        ListView list = new ListView(app);

        // Two folders plus the "all pictures" row give 3.
        assertEquals(3, folders.getCount());
        // Position 0 is the "all pictures" row, which maps to no folder.
        assertNull(folders.getFolder(0));
        View all = folders.getView(0, null, list);
        assertEquals(app.getString(R.string.folder_all), ((TextView) all.findViewById(R.id.name)).getText().toString());
        // The count is the number of images across all folders, 2 + 1 = 3, followed by the pic_num
        // suffix.
        assertEquals("3" + app.getString(R.string.pic_num), ((TextView) all.findViewById(R.id.size)).getText().toString());
        // Position 2 is the second folder, Rooms, so selecting it must show that row's indicator.
        folders.setSelectedPosition(2);
        View rooms = folders.getView(2, null, list);
        assertEquals("Rooms", ((TextView) rooms.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, rooms.findViewById(R.id.indicator).getVisibility());
    }

    @Test
    public void theGridPutsTheCameraFirstAndMarksTheSelection() {
        Image a = new Image("/sdcard/DCIM/Camera/a.jpg", "a.jpg", 1);
        Image b = new Image("/sdcard/DCIM/Camera/b.jpg", "b.jpg", 2);
        ImageGridAdapter grid = new ImageGridAdapter(app, true);
        grid.setImages(new ArrayList<>(Arrays.asList(a, b)));
        // This path differs from b's only in letter case, so b can only be selected if the match
        // ignores case.
        grid.selectByPaths(new ArrayList<>(List.of("/SDCARD/DCIM/Camera/B.JPG")));
        GridView parent = new GridView(app);

        // Two images plus the camera cell give 3.
        assertEquals(3, grid.getCount());
        assertNull(grid.getImage(0));
        // Images are shifted by one behind the camera cell: position 1 is a and position 2 is b.
        assertEquals(b, grid.getImage(2));
        ImageView markA = grid.getView(1, null, parent).findViewById(R.id.checkmark);
        ImageView markB = grid.getView(2, null, parent).findViewById(R.id.checkmark);
        // getCreatedFromResId tells which drawable resource each checkmark was set from: a stays
        // unselected, while b is selected by its path.
        assertEquals(R.drawable.gallery_btn_unselected, shadowOf(markA.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.gallery_btn_selected, shadowOf(markB.getDrawable()).getCreatedFromResId());
        // Toggling an already selected image deselects it; the row is inflated again so the new
        // state is read.
        grid.toggleSelection(b);
        markB = grid.getView(2, null, parent).findViewById(R.id.checkmark);
        assertEquals(R.drawable.gallery_btn_unselected, shadowOf(markB.getDrawable()).getCreatedFromResId());
    }
}
