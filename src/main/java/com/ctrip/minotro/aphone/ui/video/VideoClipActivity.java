/*
 * A screen that trims one local video, lets the user choose a cover image, uploads both and
 * reports the resulting URLs. onCreate binds the views, then loadMedia reads the video from the
 * intent's JSON extra and starts a background thread that fills ten strip thumbnails and four
 * cover candidates. Once the player is prepared, the clip range is set to the whole video and
 * playback starts. Dragging the left and right pointers turns a pixel position into a time and
 * keeps the clip at least 5 s long. Submit clips and uploads on a worker thread, stores resultJson
 * and finishes; onDestroy then broadcasts resultJson, which is still null if no export succeeded.
 */
package com.ctrip.minotro.aphone.ui.video;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.android.common.app.EbkBaseActivity;
import com.android.common.utils.JSONUtils;
import com.android.common.utils.toast.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ebkMSK.app.R;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoClipActivity extends EbkBaseActivity{
    /**
     * Event name that onDestroy uses to send resultJson.
     */
    public static final String CRN_VIDEO_CLIP_EVENT = "CRN_VIDEO_CLIP_EVENT";
    private static final String TAG = "VideoClipActivity";

    private static final int MEDIA_TYPE_VIDEO = 0;
    /**
     * Request code that onActivityResult matches to recognise the picker's reply.
     */
    private static final int REQUEST_PICK_MEDIA = 1;
    /**
     * Intent extra key holding the JSON form of the MediaProvider.Media to clip.
     */
    public static final String EXTRA_ANY_DATA = "EXTRA_ANY_DATA";

    private VideoView videoView;
    private View videoPlaceholder;

    private View pointerBar;
    private View pointerBlack;

    private View leftPointer;
    private TextView leftTag;

    private View rightPointer;
    private TextView rightTag;

    private View submitButton;
    private View backButton;

    /**
     * Its data path feeds playback, frame extraction and clipping.
     */
    MediaProvider.Media videoMedia;
    /**
     * Read only when selectedCover is 4.
     */
    private MediaProvider.Media pickedMedia;

    /**
     * Stays null unless exportClip succeeds, so leaving any other way broadcasts null.
     */
    JSONObject resultJson = null;

    /**
     * Strip thumbnails spaced evenly from time 0 to the full duration.
     */
    private int[] frameIds = {
            R.id.frame_0,
            R.id.frame_1,
            R.id.frame_2,
            R.id.frame_3,
            R.id.frame_4,
            R.id.frame_5,
            R.id.frame_6,
            R.id.frame_7,
            R.id.frame_8,
            R.id.frame_9
    };

    private int[] coverIds = {
            R.id.cover_0,
            R.id.cover_1,
            R.id.cover_2,
            R.id.cover_3
    };

    /**
     * Full-size cover frames written by the extraction thread and read by exportClip; the
     * ImageViews show rounded, scaled copies instead.
     */
    private Bitmap[] coverBitmaps = new Bitmap[4];

    /**
     * One more tag than coverIds: index 4 marks the picked image in cover_4.
     */
    private int[] coverTagIds = {
            R.id.cover_0_tag,
            R.id.cover_1_tag,
            R.id.cover_2_tag,
            R.id.cover_3_tag,
            R.id.cover_4_tag
    };

    /**
     * Clip bounds in milliseconds; they change only on pointer release or on prepare.
     */
    private int clipStart = 0;
    private int clipEnd = 0;
    private int videoDuration = 0;

    /**
     * Bar pixels per second of video; 0 until onVideoPrepared.
     */
    private double pixelsPerSecond = 0;

    /**
     * Values 0 to 3 choose coverBitmaps and 4 chooses pickedMedia.
     */
    private int selectedCover = 0;

    private Handler handler;
    private Runnable progressRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_clip);

        // Created on the main thread, so progressRunnable runs on the UI thread.
        handler = new Handler();

        progressRunnable = () -> updatePlaybackProgress();

        // Views must be bound before loadMedia, which sets the path on videoView and whose thread
        // posts bitmaps into the found ImageViews.
        initViews2();
        loadMedia();
    }

    /**
     * Reschedules itself every 60 ms only while playing and pauses once the position reaches
     * clipEnd. Because it checks only every 60 ms, playback can pass clipEnd by up to about one
     * interval. After any pause the loop stops, so startPlayback has to post it again.
     */
    private void updatePlaybackProgress() {
        String progress = videoView.getCurrentPosition() + " / " + videoView.getDuration();
        Log.d(TAG, progress);
        if(videoView.isPlaying()){
            if(videoView.getCurrentPosition() >= clipEnd){
                videoView.pause();
            }
            handler.postDelayed(progressRunnable, 60);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Sent on every destroy, including back and dialog exits; any exception from the event
            // center is swallowed.
            CtripEventCenter.getInstance().sendMessage(CRN_VIDEO_CLIP_EVENT, resultJson);
        }catch (Exception ignored){

        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews2(){
        submitButton = findViewById(R.id.submit);
        backButton = findViewById(R.id.back);

        videoView = (VideoView)findViewById(R.id.video);
        videoPlaceholder = findViewById(R.id.video_placeholder);

        leftPointer = findViewById(R.id.pointer_left);
        rightPointer = findViewById(R.id.pointer_right);

        pointerBar = findViewById(R.id.pointer_bar);
        pointerBlack = findViewById(R.id.pointer_black);

        leftTag = (TextView)findViewById(R.id.tag_left);
        rightTag = (TextView)findViewById(R.id.tag_right);

        backButton.setOnClickListener(view -> onBackClick(view));
        submitButton.setOnClickListener(view -> onSubmitClick(view));

        leftPointer.setOnTouchListener((view, event) -> onLeftPointerTouch(view, event));
        rightPointer.setOnTouchListener((view, event) -> onRightPointerTouch(view, event));

        videoView.setOnPreparedListener(player -> onVideoPrepared(player));
        videoView.setOnClickListener(view -> onVideoClick(view));
        videoView.setOnCompletionListener(VideoClipActivity::onPlaybackCompleted);

        for(int i = 0; i < coverIds.length; i++){
            // A per-iteration copy, because the lambda needs an effectively final index.
            int coverIndex = i;
            findViewById(coverIds[i]).setOnClickListener(view -> onCoverClicked(coverIndex, view));
        }
        // The fifth slot opens the picker instead of selecting directly; selection happens in
        // onMediaPicked after a successful result.
        findViewById(R.id.cover_4).setOnClickListener(view -> openMediaPicker(view));
    }

    private void onBackClick(View view){
        finish();
    }

    private void onSubmitClick(View view){
        startClipping();
    }

    private boolean onLeftPointerTouch(View view, MotionEvent event){
        // Adds the pointerBlack width that updateLeftPointer subtracts again. Down pauses, move
        // seeks for preview, up commits the start.
        int clipTime = updateLeftPointer((int)(event.getX() + pointerBlack.getWidth()));
        Log.d(TAG, "" + clipTime);

        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                videoView.pause();
                break;

            case MotionEvent.ACTION_UP:
                // The start is committed only on release. While moving, the code only seeks, so
                // updateRightPointer's 5 s check keeps using the last committed clipStart.
                setClipStart(clipTime);
                break;

            case MotionEvent.ACTION_MOVE:
                videoView.seekTo(clipTime);
                break;
        }
        return true;
    }

    private boolean onRightPointerTouch(View view, MotionEvent event){
        // Distance from the bar's right edge in screen coordinates. Example: bar left 40, width
        // 600, rawX 540, black 10 gives 600-540+40+20 = 120, then 110 px after updateRightPointer
        // subtracts one black width.
        int clipTime = updateRightPointer((int)(pointerBar.getWidth() - event.getRawX() + pointerBar.getLeft() + pointerBlack.getWidth() * 2));

        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "ACTION_DOWN: " + event.getX() + ", " + event.getY() + " # " + event.getRawX() + ", " + event.getRawY());
                videoView.pause();
                break;

            case MotionEvent.ACTION_UP:
                Log.d(TAG, "ACTION_UP: " + event.getX() + ", " + event.getY() + " # " + event.getRawX() + ", " + event.getRawY());
                // Like the left pointer, the end is stored only on ACTION_UP.
                setClipEnd(clipTime);
                break;

            case MotionEvent.ACTION_MOVE:
                Log.d(TAG, event.getX() + ", " + event.getY() + " # " + event.getRawX() + ", " + event.getRawY());
                videoView.seekTo(clipTime);
                break;
        }

        return true;
    }

    private void onVideoPrepared(MediaPlayer player){
        videoDuration = player.getDuration();
        // Example: a 600 px bar and a 60000 ms video give 10 px per second.
        pixelsPerSecond = pointerBar.getWidth() * 1.0 / videoDuration * 1000;

        rightTag.setText(VideoUtils.formatDuration(videoDuration));

        // Resets the range to the whole video, with setClipStart seeking to 0. The pointer views
        // are not resized here.
        setClipStart(0);
        setClipEnd(videoView.getDuration());

        videoView.seekTo(clipStart);

        startPlayback();
        // The placeholder stays visible until the player is prepared.
        videoPlaceholder.setVisibility(View.GONE);
    }

    private void onVideoClick(View view){
        if(videoView.isPlaying()){
            videoView.pause();
        }else{
            // Once stopped at or past clipEnd, a tap replays from clipStart; otherwise it resumes
            // from the current position.
            if(videoView.getCurrentPosition() >= clipEnd){
                videoView.seekTo(clipStart);
                startPlayback();
            }else{
                startPlayback();
            }
        }
    }

    private void onCoverClicked(int index, View view){
        selectCover(index);
    }

    private void openMediaPicker(View view){
        Intent intent = new Intent(this, MediaPickerActivity.class);
        intent.putExtra("EXTRA_TYPE", MEDIA_TYPE_VIDEO);
        intent.putExtra("EXTRA_EDIT", true);
        startActivityForResult(intent, REQUEST_PICK_MEDIA);
    }

    /**
     * Hides all five tags, then shows the chosen one; cover must be 0 to 4 to index coverTagIds.
     */
    private void selectCover(int cover){
        selectedCover = cover;
        for(int i = 0; i < coverTagIds.length; i++){
            findViewById(coverTagIds[i]).setVisibility(View.INVISIBLE);
        }
        findViewById(coverTagIds[cover]).setVisibility(View.VISIBLE);
    }

    private void loadMedia(){
        videoMedia = JSONUtils.fromJson(getIntent().getStringExtra(EXTRA_ANY_DATA), MediaProvider.Media.class);
        videoView.setVideoPath(videoMedia.data);
        // Frame extraction runs off the main thread and hands each bitmap back through
        // runOnUiThread.
        new Thread(() -> extractFrames()).start();
    }

    private void extractFrames(){
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoMedia.data);

            // A missing or non-numeric duration throws and ends in the invalid-format dialog.
            int duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

            new ArrayList<>();

            // Dividing by length minus one puts the first frame at 0 and the last at the full
            // duration. Example: 9000 ms and 10 frames give a step of 1000 ms, so frames at 0,
            // 1000, ..., 9000.
            double step = 1.0 * duration / (frameIds.length - 1);
            double step2 = 1.0 * duration / (coverIds.length - 1);

            for(int i = 0; i < frameIds.length; i++){
                int id = frameIds[i];
                // getFrameAtTime takes microseconds, hence milliseconds times 1000. A null frame
                // throws below and lands in the catch.
                Bitmap frame = retriever.getFrameAtTime((long) (i * step * 1000), 2);

                // Integer downscale to roughly twice the 30 dp strip height, never below 1.
                // Example: height 1080 and 30 dp = 90 px give 1080/90/2 = 6, so 180 px tall.
                int scale = Math.max(1, frame.getHeight() / DensityUtils.dp2px( this, 30) / 2);

                final Bitmap bitmap = Bitmap.createScaledBitmap(frame, frame.getWidth() / scale, frame.getHeight() / scale, false);
                runOnUiThread(() -> setFrameBitmap(id, bitmap));
            }

            for(int i = 0; i < coverIds.length; i++){
                int id = coverIds[i];

                final Bitmap bitmap = retriever.getFrameAtTime((long) (i * step2 * 1000), 2);
                // The unscaled frame is kept for upload; setCoverBitmap shows a rounded, scaled
                // copy.
                coverBitmaps[i] = bitmap;

                runOnUiThread(() -> setCoverBitmap(id, bitmap));

                if(i == coverIds.length - 1){
                    // Posted after the last cover's runnable, so submit turns on only after every
                    // thumbnail and cover has been queued in order.
                    runOnUiThread(() -> enableSubmit());
                }
            }

            retriever.release();
        }catch (Exception ignored){
            try {
                retriever.release();
            } catch (Exception ignoredRelease) {
            }
            runOnUiThread(() -> showInvalidFormatDialog());
        }
    }

    private void setFrameBitmap(int id, Bitmap bitmap){
        ImageView imageView = (ImageView)findViewById(id);
        imageView.setImageBitmap(bitmap);
    }

    private void setCoverBitmap(int id, Bitmap bitmap){
        ImageView imageView = (ImageView)findViewById(id);
        imageView.setImageBitmap(getRoundedCornerBitmap(bitmap));
    }

    private void enableSubmit(){
        submitButton.setEnabled(true);
    }

    private void showInvalidFormatDialog(){
        new AlertDialog.Builder(this).setTitle("该视频格式错误，请重新选择视频上传").setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show();
    }

    private static void onPlaybackCompleted(MediaPlayer mediaPlayer){
    }

    private void startClipping(){
        // Loading is shown first; clipping and uploads run on a worker thread.
        setLoadingContentViewsVisibility(true, false);
        new Thread(() -> exportClip()).start();
    }

    private void exportClip(){

        try{

            // The picked-image branch tests selectedCover itself, so coverBitmaps is only indexed
            // for 0 to 3.
            int i = Math.max(0, Math.min(4, selectedCover));
            String imgUrl;
            if(selectedCover == 4){
                imgUrl = MediaUploader.uploadPhoto(pickedMedia.data, pickedMedia.mimeType);
            }else {
                imgUrl = MediaUploader.uploadPhotoBitmap(coverBitmaps[i]);
            }

            String path = videoMedia.data;
            int lastIndex = path.lastIndexOf(".");

            // Inserts the current millis before the extension, next to the source: /dir/v.mp4
            // becomes /dir/v<millis>.mp4. A path without a dot makes substring throw, which ends
            // in showUploadError.
            String cachePath = path.substring(0, lastIndex) + System.currentTimeMillis() + path.substring(lastIndex);
            VideoUtils.clipVideo(path, cachePath, clipStart, clipEnd);
            String videoUrl = MediaUploader.uploadVideo(cachePath);
            // If the helper reports the URLs as empty, only a toast appears and the activity stays
            // open with resultJson still null.
            if(StringUtil.emptyOrNull(videoUrl, imgUrl)){
                runOnUiThread(() -> showUploadFailed());
            }else {
                resultJson = new JSONObject();
                JSONArray videos = new JSONArray();
                videos.put(videoUrl);
                JSONArray images = new JSONArray();
                images.put(imgUrl);

                resultJson.put("videos", videos);
                resultJson.put("images", images);

                // onDestroy, reached after this finish, sends the filled resultJson.
                finish();
            }
        }catch (Exception e){
            runOnUiThread(() -> showUploadError());
            e.printStackTrace();
        } finally {
            // Runs in every outcome, including after finish.
            runOnUiThread(() -> hideLoading());
        }
    }

    private void showUploadFailed(){
        ToastUtils.show(this, "上传失败");
    }

    private void showUploadError(){
        ToastUtils.show(this, "上传失败");
    }

    private void hideLoading(){
        setLoadingContentViewsVisibility(false);
    }

    /**
     * x is in bar pixels from the left edge plus one black width. Example: bar 600 px, duration
     * 60000, x 150 after the subtraction gives 15000 ms. If clipEnd is 18000, the 5 s rule moves
     * time to 13000 and offset to 130. The width is then 13 × 10 = 130 px, never narrower than
     * pointerBlack.
     */
    private int updateLeftPointer(int x) {
        x = x - pointerBlack.getWidth();

        int offset = Math.max(x, 0);
        int time = (int)((long) videoDuration * offset / pointerBar.getWidth());

        // minimum duration 5s
        if(clipEnd - time < 5000){
            time = clipEnd - 5000;
            offset = (int)((long) time * pointerBar.getWidth() / videoDuration);
        }

        ViewGroup.LayoutParams params = leftPointer.getLayoutParams();
        params.width = Math.max((int)(time / 1000.0 * pixelsPerSecond), pointerBlack.getWidth());
        leftPointer.setLayoutParams(params);

        leftTag.setText(VideoUtils.formatDuration(time));
        // Left padding moves the label along with the pointer.
        leftTag.setPadding(offset, 0, 0, 0);

        return time;
    }

    /**
     * Mirrors updateLeftPointer, measuring from the right edge. Example: bar 600 px, duration
     * 60000, offset 110 gives 60000 − 11000 = 49000. With clipStart 46000 the rule raises it to
     * 51000, making offset 90 and the width 9 s × 10 = 90 px.
     */
    private int updateRightPointer(int x) {
        Log.d(TAG, "setPointerRight: " + x + ", " + leftPointer.getWidth() + ", " + pointerBar.getWidth());
        x = x - pointerBlack.getWidth();

        int offset = Math.max(x, 0);
        int time = videoDuration - (int)((long) videoDuration * offset / pointerBar.getWidth());

        // minimum duration 5s
        if(time - clipStart < 5000){
            time = 5000 + clipStart;
            offset = (int)((long)(videoDuration - time) * pointerBar.getWidth() / videoDuration);
        }

        ViewGroup.LayoutParams params = rightPointer.getLayoutParams();
        params.width = Math.max((int)((videoDuration - time) / 1000.0 * pixelsPerSecond), pointerBlack.getWidth());
        rightPointer.setLayoutParams(params);

        rightTag.setText(VideoUtils.formatDuration(time));
        rightTag.setPadding(0, 0, offset, 0);

        return time;
    }

    private void startPlayback(){
        videoView.start();
        // Posted on each start because the progress loop ends whenever playback is not running.
        handler.post(progressRunnable);
    }

    private void setClipEnd(int time){
        clipEnd = time;
    }

    private void setClipStart(int time){
        clipStart = time;
        // Seeking shows the new start frame as a preview.
        videoView.seekTo(clipStart);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_MEDIA) {
            if(resultCode == RESULT_OK){
                // The picker returns the Media as a Serializable under "MEDIA_PROVIDER_DATA".
                onMediaPicked((MediaProvider.Media)data.getSerializableExtra("MEDIA_PROVIDER_DATA"));
            }
        }
    }

    private void onMediaPicked(MediaProvider.Media media){
        pickedMedia = media;
        selectCover(4);
        // Loads the picked image into the fifth slot with disk caching off, showing a 20%-size
        // thumbnail first.
        Glide.with(this)
                .asBitmap()
                .load(pickedMedia.data)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .thumbnail(0.2f)
                .into((ImageView)findViewById(R.id.cover_4));
    }

    /**
     * For a content URI it reads the "_data" column. It returns null if the query fails, the
     * column is missing or the cursor is empty. For a file URI it returns the URI path, and for
     * any other scheme null.
     */
    public String getPath(Uri uri) {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {"_data"};
            String path = null;
            Cursor cursor = null;
            try {

                cursor = getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    path = cursor.getString(column_index);
                }
            } catch (Exception e) {
                path = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return path;
        }
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
           return uri.getPath();
        }
        return null;
    }

    /**
     * Crops a centred square, downscales it, draws a rounded-rectangle mask, then paints the image
     * only where the mask is opaque. Example: a 1080 px high source at density 1 (64 dp = 64 px)
     * gives 1080/64/4 = 4, so a 270 px square with corner radius 270/16.
     */
    public Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap square = clipSquareBitmap(bitmap);

        // scale is computed from the source bitmap's height
        int scale = Math.max(1, bitmap.getHeight() / DensityUtils.dp2px( this, 64) / 4);

        bitmap = Bitmap.createScaledBitmap(square, square.getWidth() / scale, square.getHeight() / scale, false);

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        // The output starts fully transparent, so pixels outside the rounded rectangle stay clear.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(0f, 0f, bitmap.getWidth(), bitmap.getHeight(), bitmap.getWidth() / 16f,
                bitmap.getHeight() / 16f, paint);
        // SRC_IN keeps the source only where the rounded mask was drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Square side is the shorter edge, centred on the longer one. Example: 1920x1080 crops from x
     * = 420 to give 1080x1080.
     */
    public Bitmap clipSquareBitmap(Bitmap bitmap) {
        if (bitmap.getWidth() > bitmap.getHeight()) {
            return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - bitmap.getHeight()) / 2, 0, bitmap.getHeight(),
                    bitmap.getHeight());
        } else {

            return Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - bitmap.getWidth()) / 2, bitmap.getWidth(),
                    bitmap.getWidth());
        }

    }

}
