package ctrip.android.imkit.utils;

import com.ctrip.android.asyncimageloader.core.ImageLoader;

/**
 * Checks that the app's image loader is ready before the chat kit loads pictures with it (the app sets
 * it up at start).
 */
public class ImageLoaderInitUtil {
    private static boolean warned;

    public static void checkAndInitImageLoader() {
        if (!ImageLoader.getInstance().isInited() && !warned) {
            warned = true;
            LogUtil.e("ImageLoaderInitUtil", "image loader not set up yet: chat pictures load once the app has set it up");
        }
    }
}
