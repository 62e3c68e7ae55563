package com.android.common.imagepicker.zzti.fengyongge.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.common.imageloader.universalimageloader.core.DisplayImageOptions;
import com.android.common.imagepicker.zzti.fengyongge.imagepicker.callback.ImagePickerCallback;
import com.android.common.imagepicker.zzti.fengyongge.imagepicker.model.PhotoModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图流程：打开 PhotoSelectorActivity，收到结果后按 compress（JPEG 质量 1-100，0 为不压缩）压缩到缓存目录，
 * 把图片路径交给 ImagePickerCallback。结果经由挂在 Activity 上的无界面 Fragment 接收，所以 Activity 须为 FragmentActivity。
 */
public class ImagePickerHelper {

    private final String tag;
    private Activity activity;

    /**
     * @param tag 挂载接收结果的 Fragment 时用的 tag
     */
    public ImagePickerHelper(String tag) {
        this.tag = "ImagePickerHelper_" + tag;
    }

    public void selectPicture(Activity activity, int maxCount, int compress, String authority, int requestCode,
                              ImagePickerCallback callback) {
        if (!(activity instanceof FragmentActivity) || callback == null) {
            if (callback != null) callback.onPickCancel();
            return;
        }
        this.activity = activity;
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        ResultFragment fragment = new ResultFragment();
        fragment.requestCode = requestCode;
        fragment.maxCount = maxCount;
        fragment.compress = compress;
        fragment.callback = callback;
        fm.beginTransaction().add(fragment, tag).commitNowAllowingStateLoss();
    }

    /**
     * 移除接收结果的 Fragment
     */
    public void clean() {
        if (!(activity instanceof FragmentActivity)) return;
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        // Removed through the fragment's own manager: after a recreation the retained fragment belongs
        // to the new activity.
        if (fragment != null) fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        activity = null;
    }

    /**
     * 预览图用的显示选项：内存与磁盘缓存，RGB_565
     */
    public static DisplayImageOptions getImagePickerDisplayImageOptions(Context context) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 屏幕 {宽, 高}（px）
     */
    public static int[] getScreenWH(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * 把位图等比缩小到不超过屏幕大小；本来就不大于屏幕时原样返回
     */
    public static Bitmap scalePreviewBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) return null;
        int[] wh = getScreenWH(context);
        float scale = Math.min(1f, Math.min(wh[0] / (float) bitmap.getWidth(), wh[1] / (float) bitmap.getHeight()));
        if (scale >= 1f) return bitmap;
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /**
     * 无界面 Fragment：启动选图页并接收结果
     */
    public static class ResultFragment extends Fragment {
        int requestCode;
        int maxCount;
        int compress;
        ImagePickerCallback callback;
        private boolean started;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Kept across a recreation (e.g. rotation), so the callback and request code still
            // receive the pick.
            setRetainInstance(true);
            if (!started && callback != null) {
                started = true;
                Intent intent = new Intent(requireContext(), PhotoSelectorActivity.class);
                intent.putExtra(PhotoSelectorActivity.EXTRA_LIMIT, maxCount);
                startActivityForResult(intent, requestCode);
            }
        }

        @SuppressWarnings({"unchecked", "deprecation"})
        @Override
        public void onActivityResult(int request, int resultCode, @Nullable Intent data) {
            super.onActivityResult(request, resultCode, data);
            if (request != requestCode || callback == null) return;
            Object extra = data != null ? data.getSerializableExtra(PhotoSelectorActivity.EXTRA_PHOTOS) : null;
            if (resultCode != Activity.RESULT_OK || !(extra instanceof List) || ((List<?>) extra).isEmpty()) {
                callback.onPickCancel();
                return;
            }
            ArrayList<String> paths = new ArrayList<>();
            for (Object item : (List<Object>) extra) {
                if (!(item instanceof PhotoModel)) continue;
                String path = ((PhotoModel) item).getOriginalPath();
                paths.add(compress > 0 && compress < 100 ? compressToCache(path) : path);
            }
            callback.onPickSuccess(paths);
        }

        private String compressToCache(String path) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap == null) return path;
                File out = new File(requireContext().getCacheDir(), "pick_" + System.nanoTime() + ".jpg");
                try (OutputStream os = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, compress, os);
                }
                return out.getAbsolutePath();
            } catch (Exception e) {
                return path;
            }
        }
    }
}
