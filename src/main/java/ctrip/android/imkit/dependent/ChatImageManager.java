/*
 * Adapts the chat module's own image types to the gallery widget, the photo picker and the device
 * gallery. showImagesGallery copies the two URLs of each non-null ChatImageItem into an ImageItem
 * for GalleryView. doImage and doCamera start PhotoSelectorActivity for a single photo under
 * REQUEST_CODE. savePhotoAction copies an already-cached large image into the IM media folder and
 * asks the media scanner to index it.
 */
package ctrip.android.imkit.dependent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.quasafen.fengyongge.imagepicker.PhotoSelectorActivity;

import ctrip.android.imkit.widget.gallery.GalleryView;
import ctrip.android.imkit.widget.gallery.ImageItem;
import ctrip.android.imlib.sdk.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatImageManager {

    /**
     * Request code both pickers pass to startActivityForResult, so the calling Activity can
     * recognise the picker's result in onActivityResult.
     */
    public static final int REQUEST_CODE = 1066;
    public static final String EXTRA_RESULT_ITEMS = "photos";

    public static void showImagesGallery(GalleryView gallery, View anchorView, List<ChatImageItem> items, int position) {
        if (gallery == null) {
            return;
        }
        // A null or empty list leaves the gallery untouched. Null entries are dropped, but
        // position is passed unchanged, so with items [a, null, b] and position 2 the gallery gets
        // two entries and position 2 no longer points at b.
        if (items != null && items.size() > 0) {
            final ArrayList<ImageItem> imageItems = new ArrayList<>();
            for (ChatImageItem item : items) {
                if (item != null) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.smallUrl = item.smallUrl;
                    imageItem.largeUrl = item.largeUrl;
                    imageItems.add(imageItem);
                }
            }
            gallery.initData(anchorView, imageItems, position);
        }
    }


    public static void doImage(Activity context, ChatImageChooseCallBack callBack) {
        Intent intent = new Intent(context, PhotoSelectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Passes 1 under the "limit" extra. The picker's result returns to the Activity's
        // onActivityResult under REQUEST_CODE.
        intent.putExtra("limit",1);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void doCamera(Activity context, ChatImageChooseCallBack callBack) {
        Intent intent = new Intent(context, PhotoSelectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Builds the same Intent as doImage, with the same extra and request code, so both results
        // arrive under REQUEST_CODE.
        intent.putExtra("limit",1);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void savePhotoAction(final Context context, ImageItem item) {
        if (item == null) {
            return;
        }
        boolean hasSaved = false;

        String url = item.largeUrl;
        // Only a copy already in the image loader's disc cache for largeUrl can be saved. Nothing
        // is downloaded here, so an uncached image ends in the failure toast.
        File cacheFile = ImageLoader.getInstance().getDiscCache().get(url);
        if (cacheFile != null && cacheFile.exists()) {
            String directoryPath = FileUtil.IM_MEDIA_FOLDER + File.separator + "shortcut";
            File directoryFiles = new File(directoryPath);
            if (!directoryFiles.exists()) {
                directoryFiles.mkdirs();
            }
            // The millisecond timestamp gives each save its own file name, of the form
            // image_name_<millis>.jpg.
            final File destFile = new File(directoryPath + File.separator + "image_name_" + System.currentTimeMillis() + ".jpg");

            try (FileInputStream mIn = new FileInputStream(cacheFile);
                 FileOutputStream mOut = new FileOutputStream(destFile)) {
                boolean b = FileUtil.copyFile(mIn, mOut);
                if (b) {
                    String fileUri = "file://" + destFile.getAbsolutePath();
                    // The scan broadcast makes the copied file visible to gallery apps. It is sent
                    // only after copyFile reports success.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(fileUri)));
                    hasSaved = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (hasSaved) {
            ChatCommonUtil.showToast("图片保存成功");
        } else {
            ChatCommonUtil.showToast("图片保存失败");
        }
    }

    public static class ChatImageItem {

        public String name;
        public String category;
        public String smallUrl;
        public String largeUrl;
        public String description;

    }

    public interface ChatImageChooseCallBack {

        void onChooseSuccess(ArrayList<ChatImageInfo> paths);

    }

    public static class ChatImageInfo implements Serializable {

        public String imagePath = "";
        public String thumbnailPath = "";
        public String originImagePath = "";
        public String nativePath = "";
        public String servicePath = "";
        public boolean isFromCamera = false;

    }
}
