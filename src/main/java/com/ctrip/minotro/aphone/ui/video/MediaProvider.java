/*
 * Reads picture and video entries from the device's MediaStore and turns each row into a
 * Serializable Media, which the picker passes through intents and JSON. getVideos returns only MP4
 * files with duration, resolution and dates filled. getImages returns every image with its MIME
 * type and a thumbnail path, joining against a map that getImageThumbnails builds first.
 * getVideoThumbnail looks up one video's thumbnail path by id. Each method closes its cursor
 * before returning normally, and the picker calls them from worker threads because they do
 * blocking provider queries.
 */
package com.ctrip.minotro.aphone.ui.video;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class MediaProvider {
    /**
     * Intent extra key under which the picker returns the chosen Media in edit mode.
     */
    public static final String EXTRA_DATA_KEY = "MEDIA_PROVIDER_DATA";

    /**
     * Which fields are set depends on the constructor: the video one leaves mimeType and
     * thumbnails null, and the image one leaves displayName, resolution, duration and dateModified
     * null. Code that unboxes duration must therefore see only video entries.
     */
    public static class Media implements Serializable {
        private static final long serialVersionUID = -4802072201079376645L;
        /**
         * 文件路径
         */
        public String data;

        /**
         * 文件ID
         */
        public Long id;

        /**
         * 文件名称
         */
        public String displayName;

        /**
         * 文件尺寸
         */
        public String resolution;

        /**
         * 文件大小（Bytes）
         */
        public Long size;

        /**
         * 时长
         */
        public Long duration;

        /**
         * 修改日期
         */
        public Long dateModified;

        /**
         * mime类型
         */
        public String mimeType;

        /**
         * 缩略图路径
         */
        public String thumbnails;

        /**
         * Used by getVideos.
         */
        public Media(
                String data, Long id, String displayName, String resolution,
                Long size, Long duration, Long dateModified
        ) {
            this.data = data;
            this.id = id;
            this.displayName = displayName;
            this.resolution = resolution;
            this.size = size;
            this.duration = duration;
            this.dateModified = dateModified;
        }

        /**
         * Used by getImages; thumbnails holds the mini-thumbnail path or, when there is none, the
         * image path itself.
         */
        public Media(String data, Long id, Long size, String mimeType, String thumbnails) {
            this.data = data;
            this.id = id;
            this.size = size;
            this.mimeType = mimeType;
            this.thumbnails = thumbnails;
        }
    }

    public static ArrayList<Media> getVideos(Context context) {
        ArrayList<Media> medias = new ArrayList<>();
        final ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // The selection keeps rows whose MIME type is video/mp4, sorted by title in descending
            // order.
            cursor = resolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[] {
                            MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.DISPLAY_NAME,
                            MediaStore.Video.Media.RESOLUTION,
                            MediaStore.Video.Media.SIZE,
                            MediaStore.Video.Media.DURATION,
                            MediaStore.Video.Media.DATE_MODIFIED,
                    },
                    MediaStore.Video.Media.MIME_TYPE + "=?",
                    new String[]{"video/mp4"},
                    MediaStore.Video.Media.TITLE + " DESC");

            if (cursor != null) {
                // moveToNext starts before the first row, so an empty cursor yields an empty list.
                while (cursor.moveToNext()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException if a projected column
                    // is absent; that exception leaves the method after the finally block closes
                    // the cursor.
                    String data = cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    Long id = cursor.getLong(
                            cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    String displayName = cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                    String resolution = cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
                    Long size = cursor.getLong(
                            cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    Long duration = cursor.getLong(
                            cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    Long dateModified = cursor.getLong(
                            cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                    // A second filter on the path drops rows with a null path or one not ending in
                    // lowercase ".mp4", e.g. "clip.MP4", even though their MIME type matched.
                    if (data != null && data.endsWith(".mp4")) {
                        Media media = new Media(
                                data, id, displayName, resolution,
                                size, duration, dateModified
                        );
                        medias.add(media);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return medias;
    }

    /**
     * Returns the DATA path of the first thumbnail row for videoId, or null when no row matches.
     */
    public static String getVideoThumbnail(Context context, Long videoId) {
        String path = null;
        String[] filePathColumn = { MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID };

        // The id is concatenated into the selection text, e.g. videoId 42 gives "video_id=42", and
        // no selection arguments are used.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                filePathColumn,
                MediaStore.Video.Thumbnails.VIDEO_ID + "=" + videoId, null, null);

        // The code assumes query returned a non-null cursor.
        if (cursor.moveToFirst()) {
            path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
        }
        cursor.close();
        return path;
    }

    public static ArrayList<Media> getImages(Context context) {
        ArrayList<Media> medias = new ArrayList<>();
        final ContentResolver resolver = context.getContentResolver();

        // Built before the main query, so each image row is matched to its thumbnail by one map
        // lookup instead of a query per image.
        HashMap<Long, String> thumbnails = getImageThumbnails(resolver, new String[] {
                MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA,
        });

        Cursor cursor = null;

        try {
            // With no selection and no sort order, all images come back in the provider's default
            // order.
            cursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                    MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.SIZE,
                    MediaStore.Images.ImageColumns.MIME_TYPE,
                },
                null, null, null
            );

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Unlike getVideos, getColumnIndex returns -1 for an absent column instead of
                    // throwing.
                    String data = cursor
                            .getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    Long id = cursor
                            .getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    Long size = cursor.getLong(
                            cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE));
                    String mimeType = cursor.getString(
                            cursor.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE));

                    // Falls back to the full image path; e.g. image id 7 with no mini thumbnail
                    // gets its own DATA path as its thumbnail.
                    String thumb = thumbnails.containsKey(id)
                            ? thumbnails.get(id)
                            : data;
                    Media media = new Media(data, id, size, mimeType, thumb);
                    medias.add(media);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return medias;
    }

    /**
     * Maps each image id to the path of its MINI_KIND thumbnail, and returns an empty map when the
     * query yields no cursor or no rows.
     */
    private static HashMap<Long, String> getImageThumbnails(ContentResolver resolver, String[] projection) {
        HashMap<Long, String> result = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = MediaStore.Images.Thumbnails.queryMiniThumbnails(
                resolver,
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Thumbnails.MINI_KIND, projection
            );
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long imageId = cursor
                        .getLong(cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID));
                    String data  = cursor
                        .getString(cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
                    // If several thumbnail rows share an image id, the last one read wins.
                    result.put(imageId, data);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
