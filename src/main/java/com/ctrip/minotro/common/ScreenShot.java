/*
 * Watches the internal and external MediaStore image tables and reports newly added images whose
 * path looks like a screenshot to one listener. start registers one ContentObserver per table on a
 * new HandlerThread, and stop unregisters them and quits the thread. On each change the newest row
 * is read and must pass two checks: its DATE_ADDED must be within one second of now, and its
 * lowercased path must contain a keyword. All instances come from getInstance, which creates one
 * lazily.
 */
package com.ctrip.minotro.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.util.Log;

public class ScreenShot {
    private static ScreenShot instance;

    private static final String logTag = "ScreenShot";
    private CallbackListener callbackListener;

    /**
     * DATE_TAKEN is fetched, but only DATA and DATE_ADDED are read.
     */
    private static final String[] MEDIA_PROJECTION = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.DATE_ADDED
    };

    /**
     * Matched as substrings of the lowercased path, so ".../Pictures/Screenshots/a.png" matches
     * through "screenshot".
     */
    private static final String[] SCREENSHOT_KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap"
    };

    private ContentResolver contentResolver;
    private MediaContentObserver internalImageObserver;
    private MediaContentObserver externalImageObserver;
    private HandlerThread handlerThread;

    private ScreenShot() {
        // EMPTY
    }

    public static ScreenShot getInstance() {
        if (ScreenShot.instance == null) {
            synchronized (ScreenShot.class) {
                ScreenShot.instance = new ScreenShot();
            }
        }
        return instance;
    }

    public void start(Context context, CallbackListener callbackListener) {
        // Stopping first keeps a repeated start from leaving the earlier observers registered and
        // the earlier thread running.
        stop();
        contentResolver = context.getContentResolver();
        this.callbackListener = callbackListener;

        handlerThread = new HandlerThread(logTag);
        handlerThread.start();
        // The handler is bound to the new thread's looper, so the onChange callbacks, the queries,
        // the sleeps and the listener call all run on that thread, not on the caller's.
        Handler handler = new Handler(handlerThread.getLooper());

        internalImageObserver = new MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, handler);
        externalImageObserver = new MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, handler);

        contentResolver.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, false, internalImageObserver);
        contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, externalImageObserver);
    }

    public void stop() {
        // contentResolver is null until the first start, so calling stop before any start does
        // nothing.
        if (contentResolver != null) {
            contentResolver.unregisterContentObserver(internalImageObserver);
            contentResolver.unregisterContentObserver(externalImageObserver);
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }

    private class MediaContentObserver extends ContentObserver {
        private Uri uri;

        MediaContentObserver(Uri uri, Handler handler) {
            super(handler);
            this.uri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // The whole table is queried again rather than using any detail of the change, and
            // only the newest row is checked.
            queryLatestImage(uri);
        }
    }

    private void queryLatestImage(Uri uri) {

        Cursor cursor = null;
        try {
            // Rows are sorted newest first by DATE_ADDED, and only the first row is read.
            cursor = contentResolver.query(uri, MEDIA_PROJECTION, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " desc");

            if (cursor == null) {
                return;
            }

            // An empty table leaves moveToFirst false, and nothing is reported.
            if (cursor.moveToFirst()) {

                int pathColumnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                int addedTimeColumnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED);

                String pathString = cursor.getString(pathColumnIndex);
                // MediaStore stores DATE_ADDED in seconds, which is why isRecent compares it
                // against the current time divided by 1000.
                long addedTimeLong = cursor.getLong(addedTimeColumnIndex);

                handleNewImage(pathString, addedTimeLong);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    private void handleNewImage(String path, long addedTime) {
        // For example, a row added at second 1000 and seen at second 1002 gives a difference of 2
        // and is skipped.
        if (!isRecent(addedTime)) {
            Log.d(logTag, "图片插入时间大于1秒，不是截屏");
            return;
        }

        // i goes 0, 100, ... 600 with one 100 ms sleep per turn, so a non-matching path causes six
        // sleeps, about 600 ms, before the loop breaks.
        int i = 0;
        while (!isScreenshotPath(path)) {
            if (i > 500) {
                break;
            }

            i += 100;
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The listener is only called when the path matches and a listener was passed to start.
        if (isScreenshotPath(path) && callbackListener != null) {
            callbackListener.onScreenshotTaken(path);
        }
    }

    //Judge date due(时间戳判断)
    private boolean isRecent(long addTimeInDb) {
        long nowTime = System.currentTimeMillis() / 1000;
        // abs lets a timestamp up to one second ahead of the clock count as recent too.
        long diffTime = Math.abs(nowTime - addTimeInDb);
        return diffTime <= 1;
    }

    //Judge picture type(截屏关键字判断)
    private boolean isScreenshotPath(String path) {
        if (path == null) {
            return false;
        }

        String lowerPath = path.toLowerCase();
        for (String keyword : SCREENSHOT_KEYWORDS) {
            if (lowerPath.contains(keyword)) {
                return true;
            }
        }

        return false;
    }

    public interface CallbackListener {
        void onScreenshotTaken(String path);
    }
}
