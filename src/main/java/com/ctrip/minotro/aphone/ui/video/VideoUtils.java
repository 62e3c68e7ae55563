/*
 * formatDuration turns a millisecond count into clock text. clipVideo copies a time range of a
 * media file into a new MP4 by moving encoded samples from a MediaExtractor straight to a
 * MediaMuxer. Every audio and video track is added to the muxer first, then the rotation hint is
 * set, then the muxer starts and samples are copied in file order up to the end time. Tracks and
 * orientation must be set before start, so this order is required. The extractor and muxer are
 * released in finally, whether or not the copy succeeds.
 */
package com.ctrip.minotro.aphone.ui.video;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * 视频工具：时长显示、按时间段截取（不重新编码）
 */
public class VideoUtils {

    /**
     * Default sample buffer of 1 MiB, grown to a track's maximum input size when that is larger.
     */
    private static final int BUFFER_SIZE = 1024 * 1024;

    private VideoUtils() {
    }

    /**
     * 毫秒时长显示为 "mm:ss"，满一小时为 "h:mm:ss"；例如 65000 为 "01:05"
     */
    public static String formatDuration(int milliseconds) {
        // Negative input counts as zero; integer division drops leftover milliseconds, e.g.
        // 3725999 gives 3725 seconds.
        int totalSeconds = Math.max(0, milliseconds) / 1000;
        int hours = totalSeconds / 3600;
        // 3725 seconds gives 1 hour; 3725 % 3600 = 125, and 125 / 60 = 2 minutes with 5 seconds
        // left, shown as 1:02:05.
        int minutes = totalSeconds % 3600 / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) return String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds);
        return String.format(Locale.ROOT, "%02d:%02d", minutes, seconds);
    }

    /**
     * 把 srcPath 中 [startMs, endMs) 的音视频轨复制到 dstPath（MP4）。视频从 startMs 前最近的关键帧开始。
     * endMs 不大于 startMs 时截到结尾。
     */
    @SuppressLint("WrongConstant")
    public static void clipVideo(String srcPath, String dstPath, int startMs, int endMs) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(srcPath);
            muxer = new MediaMuxer(dstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            // Maps each source track index to its muxer track index, or to -1 for a track that is
            // not copied.
            int[] trackMap = new int[trackCount];
            int bufferSize = BUFFER_SIZE;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // Only audio and video tracks are copied; other tracks, and tracks with no mime
                // type, are left out.
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    trackMap[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        // One buffer serves all tracks, so it must fit the largest sample any
                        // selected track declares.
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                } else {
                    trackMap[i] = -1;
                }
            }
            // Rotation is best effort: any failure reading or parsing it leaves the output with no
            // orientation hint.
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(srcPath);
                String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                retriever.release();
                if (rotation != null) muxer.setOrientationHint(Integer.parseInt(rotation));
            } catch (Exception ignored) {
            }

            // Converted to microseconds in long arithmetic, with negative starts clamped to zero;
            // e.g. startMs 1500 gives 1500000.
            long startUs = Math.max(0, startMs) * 1000L;
            // endMs * 1000L is computed as a long, so it cannot overflow int; when endMs is not
            // after startMs there is no upper limit.
            long endUs = endMs > startMs ? endMs * 1000L : Long.MAX_VALUE;
            // Seeks to the sync sample at or before the start, so the clip begins on a decodable
            // frame and may start somewhat before startMs.
            if (startUs > 0) extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);

            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            muxer.start();
            long firstSampleUs = -1;
            while (true) {
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0) break;
                long sampleTime = extractor.getSampleTime();
                // Stops at the first sample at or past the end on any track, since samples arrive
                // in file order.
                if (sampleTime >= endUs) break;
                int track = extractor.getSampleTrackIndex();
                // A sample from an unmapped track is skipped, but the extractor still advances.
                if (track >= 0 && track < trackCount && trackMap[track] >= 0) {
                    // The first copied sample, from whichever track, sets time zero for the
                    // output.
                    if (firstSampleUs < 0) firstSampleUs = sampleTime;
                    // Times are shifted so the output starts at 0; e.g. a first sample at 9.8 s
                    // and a later one at 10.3 s gives 500000 µs, and an earlier sample clamps to
                    // 0.
                    info.presentationTimeUs = Math.max(0, sampleTime - firstSampleUs);
                    info.flags = extractor.getSampleFlags();
                    muxer.writeSampleData(trackMap[track], buffer, info);
                }
                extractor.advance();
            }
            // Reached only when the loop ends normally; an exception skips stop and goes straight
            // to release.
            muxer.stop();
        } finally {
            extractor.release();
            // muxer is null when setDataSource or the muxer constructor threw; errors from release
            // are swallowed so they cannot replace an exception already in flight.
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
