/*
 * Loads the images for GIF emotions: the animated GIF for the preview popup and the cover PNG for
 * grid cells. Each load first tries the local file. If that fails, it enqueues a FileDownloader
 * job whose EmotionTypePolicy picks the target path, and on success it repeats the local attempt.
 * Covers are kept in a static name-keyed map, while GIFs are decoded from disk on every show.
 * downloadZip fetches a whole pack to the path EmoUtils later unzips.
 */
package ctrip.android.imkit.widget.emoji;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.android.view.gif.GifDrawable;
import ctrip.android.view.gif.GifImageView;
import ctrip.business.filedownloader.DefaultDownloadConfig;
import ctrip.business.filedownloader.DownloadCallback;
import ctrip.business.filedownloader.DownloadException;
import ctrip.business.filedownloader.FileDownloader;
import ctrip.business.filedownloader.FileTypePolicy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EmotionDownloader {

    /**
     * Cover bitmaps keyed by item name. It is created on first put and entries are only added or
     * replaced. Being static, it is also shared by instances made through the public constructor.
     */
    private static Map<String, Bitmap> coverCache;
    private static volatile EmotionDownloader sInstance;

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the second null check inside the lock stops two threads from both creating one.
     */
    public static EmotionDownloader getInstance() {
        if (sInstance == null) {
            synchronized (EmotionDownloader.class) {
                if (sInstance == null) {
                    sInstance = new EmotionDownloader();
                }
            }
        }

        return sInstance;
    }

    /**
     * Tells the downloader where to save a file, based on the emotion type folder, item name and
     * file kind, and ignoring the URL.
     */
    public static class EmotionTypePolicy extends FileTypePolicy {

        public enum EmotionType {
            ZIP,
            GIF,
            PNG
        }

        private String type;
        private String name;
        private EmotionType emotionType;

        public EmotionTypePolicy(String type,String name,EmotionType emotionType) {
            this.type = type;
            this.name = name;
            this.emotionType = emotionType;
        }

        /**
         * Example: type "youyou", name "im_emoji_youyou_ok" and GIF give emotionPath + "youyou" +
         * separator + "im_emoji_youyou_ok.gif", the same path EmoUtils.getEmotionPath builds. The
         * folder is created here, before the downloader writes.
         */
        @Override
        public String generateFilePath(String url) {
            String folderPath = EmoUtils.emotionPath + type;
            checkFileExists(folderPath);

            String suffix;
            if (emotionType == EmotionType.GIF) {
                suffix = ".gif";
            } else if (emotionType == EmotionType.PNG) {
                suffix = "_cover.png";
            } else {
                suffix = ".zip";
            }
            String filePath = folderPath + File.separator + name + suffix;

            return filePath;
        }

        private void checkFileExists (String folderPath) {
            File tempFile = new File(folderPath);
            if (!tempFile.exists()) {
                tempFile.mkdirs();
            }

            // A .nomedia file in the Emotion root tells Android's media scanner to skip these
            // images. A failure to create it is only logged.
            tempFile = new File(EmoUtils.emotionPath + ".nomedia");
            if (!tempFile.exists()) {
                try {
                    tempFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public EmotionDownloader() {
    }

    /**
     * Decodes every existing cover into coverCache ahead of display. It does nothing if the type
     * folder has not been created yet. A null bitmap from decodeFile is still stored; showCover
     * skips it and decodes from disk again.
     */
    public void preloadCache(String type, ArrayList<GifEmotionItemInfo> itemInfoArrayList) {

        String folderPath = EmoUtils.getEmotionFolder(type);
        File file = new File(folderPath);
        if (!file.exists()) {
            return;
        }
        // 已经下载，加载GIF
        if (itemInfoArrayList == null || itemInfoArrayList.size() <= 0) {
            return;
        }

        for (GifEmotionItemInfo emotionItemInfo : itemInfoArrayList) {
            if (emotionItemInfo == null) {
                continue;
            }

            if (FileUtil.isFileExist(emotionItemInfo.getGifPath())) {
                try {
                    GifDrawable gifDrawable = new GifDrawable(emotionItemInfo.getGifPath()); // create GifDrawable
                    putGifDrawable(emotionItemInfo.getName(), gifDrawable);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (FileUtil.isFileExist(emotionItemInfo.getCoverPath())) {
                Bitmap bitmap = BitmapFactory.decodeFile(emotionItemInfo.getCoverPath());
                putCoverBitmap(emotionItemInfo.getName(), bitmap);
            }
        }
    }

    /**
     * Shows the GIF at once if it is on disk; otherwise it downloads it and shows it from
     * onSuccess into the same imageView.
     */
    public void loadEmotionGif(final GifImageView imageView, final GifEmotionItemInfo emotionItemInfo) {
        if (imageView == null || emotionItemInfo == null) {
            return;
        }

        if (showGif(imageView, emotionItemInfo)) {
            return;
        }

        DownloadCallback callback = new DownloadCallback() {

            // A failed download leaves the view with its current image.
            @Override
            public void onError(DownloadException e) {
            }

            @Override
            public void onProgress(long currentBytes, long totalBytes) {
            }

            @Override
            public void onSuccess(String target) {
                showGif(imageView, emotionItemInfo);
            }
        };

        EmotionTypePolicy policy = new EmotionTypePolicy(emotionItemInfo.getType(), emotionItemInfo.getName(), EmotionTypePolicy.EmotionType.GIF);

        DefaultDownloadConfig config = new DefaultDownloadConfig.Builder()
                .setFileTypePolicy(policy)
                .setUrl(emotionItemInfo.getGifUrl())
                .setCallback(callback)
                .build();

        FileDownloader.getInstance().enqueue(config);
    }

    /**
     * Returns true only if the file exists and decodes into a GifDrawable that is then set on the
     * view; a decode error returns false.
     */
    private boolean showGif(final GifImageView imageView, final GifEmotionItemInfo emotionItemInfo) {
        if (emotionItemInfo == null) {
            return false;
        }

        String gifPath = emotionItemInfo.getGifPath();
        if (FileUtil.isFileExist(gifPath)) {
            try {
                GifDrawable gifDrawable = new GifDrawable(gifPath); // create GifDrawable
                putGifDrawable(emotionItemInfo.getName(), gifDrawable);
                imageView.setImageDrawable(gifDrawable);
                return true;

            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Same flow as loadEmotionGif, but for the cover PNG: it tries the cache or the disk, and
     * otherwise downloads and calls showCover on success.
     */
    public void loadEmotionCover(final ImageView imageView, final GifEmotionItemInfo emotionItemInfo) {
        if (imageView == null || emotionItemInfo == null) {
            return;
        }

        if (showCover(imageView, emotionItemInfo)) {
            return;
        }

        DownloadCallback callback = new DownloadCallback() {

            @Override
            public void onError(DownloadException e) {
            }

            @Override
            public void onProgress(long currentBytes, long totalBytes) {
            }

            @Override
            public void onSuccess(String target) {
                showCover(imageView, emotionItemInfo);
            }
        };

        EmotionTypePolicy policy = new EmotionTypePolicy(emotionItemInfo.getType(), emotionItemInfo.getName(), EmotionTypePolicy.EmotionType.PNG);

        DefaultDownloadConfig config = new DefaultDownloadConfig.Builder()
                .setFileTypePolicy(policy)
                .setUrl(emotionItemInfo.getCoverUrl())
                .setCallback(callback)
                .build();

        FileDownloader.getInstance().enqueue(config);
    }

    /**
     * Passing name as both type and name saves to emotionPath/name/name.zip, which is
     * EmoUtils.getEmotionZipPath(name), the file needLoadAll checks and unZipEmotion opens. The
     * caller's callback receives the download events directly.
     */
    public void downloadZip(String urlPath, String name, DownloadCallback callback) {
        EmotionTypePolicy policy = new EmotionTypePolicy(name,name, EmotionTypePolicy.EmotionType.ZIP);

        DefaultDownloadConfig config = new DefaultDownloadConfig.Builder()
                .setFileTypePolicy(policy)
                .setUrl(urlPath)
                .setCallback(callback)
                .build();

        FileDownloader.getInstance().enqueue(config);
    }

    /**
     * Checks the cache first, then the disk. A disk hit is cached for later calls.
     */
    private boolean showCover(final ImageView imageView, GifEmotionItemInfo emotionItemInfo) {
        if (emotionItemInfo == null) {
            return false;
        }

        // A cached null entry falls through to the disk check below.
        if (coverCache != null && coverCache.containsKey(emotionItemInfo.getName())) {
            Bitmap bitmap = coverCache.get(emotionItemInfo.getName());
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                return true;
            }
        }

        String coverPath = emotionItemInfo.getCoverPath();
        if (FileUtil.isFileExist(coverPath)) {
            // If decodeFile returns null, false is returned so that the caller downloads again.
            Bitmap bitmap = BitmapFactory.decodeFile(coverPath);
            if (bitmap == null) {
                return false;
            }
            putCoverBitmap(emotionItemInfo.getName(), bitmap);
            imageView.setImageBitmap(bitmap);
            return true;
        }
        return false;
    }

    // GIF 不做缓存
    private void putGifDrawable(String name, GifDrawable gifDrawable) {
    }

    /**
     * Lazily creates the map. A later put for the same name replaces the earlier bitmap.
     */
    private void putCoverBitmap(String name, Bitmap bitmap) {
        if (coverCache == null) {
            coverCache = new HashMap<>();
        }

        coverCache.put(name, bitmap);
    }

}
