/*
 * Downloads one byte range into the shared temp file. generateRequest builds the request for the
 * next attempt, and decodeResponse writes the answer into the file at the matching offset.
 * mDownloadSize counts the bytes written so far and is kept between attempts, so a later request
 * asks only for what is still missing.
 */
package ctrip.business.filedownloader;

import ctrip.business.filedownloader.http.HttpRequest;
import ctrip.business.filedownloader.http.HttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * Downloads one byte range [start, end] of the file into the temp file at the same offsets. end
 * is -1 for "to the end of the file". A retried attempt resumes after the bytes already written.
 */
class DownloadTask extends BaseHttpTask {
    private final String mId;
    private final long mStart;
    private final long mEnd;
    private final String mTempPath;
    private volatile long mDownloadSize;

    DownloadTask(DefaultDownloadCall downloadCall, String id, long start, long end, String tempPath) {
        super(downloadCall);
        this.mId = id;
        this.mStart = start;
        this.mEnd = end;
        this.mTempPath = tempPath;
    }

    long getStart() {
        return mStart;
    }

    long getEnd() {
        return mEnd;
    }

    long getDownloadSize() {
        return mDownloadSize;
    }

    @Override
    String name() {
        return "FileDownloader-" + mDownloadCall.getKey() + "-" + mId;
    }

    @Override
    HttpRequest generateRequest() {
        HttpRequest request = new HttpRequest(mUrl);
        // Example: start 0 with 100000 bytes already written and end -1 gives rangeStart 100000
        // and rangeEnd -1, which becomes "bytes=100000-". With start 0, nothing written and end
        // -1, the range fields are left as they are and the whole file is requested.
        long from = mStart + mDownloadSize;
        if (from > 0 || mEnd >= 0) {
            request.rangeStart = from;
            request.rangeEnd = mEnd;
        }
        return request;
    }

    @Override
    void decodeResponse(HttpResponse response) throws HttpException {
        long from = mStart + mDownloadSize;
        // A server that ignores the Range header sends the whole file from byte 0.
        long skip = 0;
        // A resumed request answered with something other than 206 holds the file from byte 0.
        // Example: start 1000 with 500 bytes written and a 200 reply sets the count to 0, writes
        // again from offset 1000, and first discards 1000 bytes of the stream.
        if (from > 0 && response.code != 206) {
            mDownloadSize = 0;
            from = mStart;
            skip = mStart;
        }
        // The size is taken only from a response that starts at byte 0, where the content length
        // is the whole file. A 206 reply from a later offset gives only the remainder, and 0 or a
        // negative length (unknown) is ignored.
        if (mDownloadCall.getRemoteSize() <= 0 && response.contentLength > 0 && from == 0) {
            mDownloadCall.setRemoteSize(response.contentLength);
        }
        try (RandomAccessFile out = new RandomAccessFile(mTempPath, "rw")) {
            // Mode "rw" creates the file if it is missing; seeking past the end lets a range be
            // written before the bytes in front of it.
            out.seek(from);
            InputStream in = response.body;
            skipFully(in, skip);
            // Inclusive range, so start 0 and end 999 gives 1000 bytes; -1 means read until the
            // stream ends.
            long segmentSize = mEnd >= 0 ? mEnd - mStart + 1 : -1;
            byte[] buffer = new byte[8192];
            int len;
            // Each read is capped at what the segment still needs. For example, with 996 of 1000
            // bytes written the next read asks for at most 4, so the range is never overrun.
            while ((segmentSize < 0 || mDownloadSize < segmentSize)
                    && (len = in.read(buffer, 0, segmentSize < 0 ? buffer.length
                    : (int) Math.min(buffer.length, segmentSize - mDownloadSize))) != -1) {
                out.write(buffer, 0, len);
                mDownloadSize += len;
                mDownloadCall.onTaskProgress();
            }
        } catch (IOException e) {
            // Read errors from the network stream also end up here, so they are reported as
            // CODE_WRITE too.
            throw new HttpException(HttpException.CODE_WRITE, String.valueOf(e.getMessage()));
        } finally {
            try {
                // Closed on every path; an error while closing is ignored so it cannot hide the
                // write result or the exception.
                response.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * InputStream.skip may return 0 before the end of the stream, so one byte is read to tell a
     * stall from the end. At the end of the stream the method returns quietly with bytes still
     * left to skip.
     */
    private static void skipFully(InputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() == -1) {
                    return;
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }
}
