/*
 * Captures a download call's key, type, URL, tag, target file path and remote file size. For each
 * of the call's download tasks it also records the range start, range end and bytes already
 * downloaded. One constructor reads these from a live DefaultDownloadCall; the other rebuilds a
 * snapshot from separately held values and checks its reference arguments. The three range arrays
 * are parallel, so index i in each describes the same task. equals and hashCode cover every field
 * except the tag.
 */
package ctrip.business.filedownloader;

import ctrip.business.filedownloader.utils.Precondition;

import java.util.Arrays;
import java.util.Map;

public final class CallSnapshot {
    /**
     * request key
     */
    private final String mKey;
    /**
     * request type
     */
    private final String mType;
    /**
     * request url
     */
    private final String mUrl;
    /**
     * request tag
     */
    private final String mTag;
    /**
     * file path
     */
    private final String mFilePath;
    /**
     * starts of breakpoint
     */
    private final long[] mRangeStarts;
    /**
     * ends of breakpoint
     */
    private final long[] mRangeEnds;
    /**
     * download size of breakpoint
     */
    private final long[] mRangeLocals;
    /**
     * remote file size
     */
    private final long mRemoteSize;

    /**
     * Each array's length equals the task count, so a call with no tasks yields three empty
     * arrays.
     */
    CallSnapshot(DefaultDownloadCall call, String filePath) {
        this.mUrl = call.getRequest().getUrl();
        this.mKey = call.getKey();
        this.mType = call.getType();
        this.mFilePath = filePath;
        this.mTag = call.getTag();
        this.mRemoteSize = call.getRemoteSize();
        final Map<String, DownloadTask> tasks = call.getDownloadTasks();
        this.mRangeStarts = new long[tasks.size()];
        this.mRangeEnds = new long[tasks.size()];
        this.mRangeLocals = new long[tasks.size()];
        // Entries are written in the map's iteration order; the shared index i keeps start, end
        // and downloaded size of one task at the same position.
        int i = 0;
        for (Map.Entry<String, DownloadTask> taskEntry : tasks.entrySet()) {
            final DownloadTask task = taskEntry.getValue();
            this.mRangeStarts[i] = task.getStart();
            this.mRangeEnds[i] = task.getEnd();
            this.mRangeLocals[i] = task.getDownloadSize();
            i++;
        }
    }

    /**
     * The arrays are stored as given, without copying, so the caller's arrays become this
     * snapshot's state.
     */
    CallSnapshot(String key, String type, String url,
                 long[] rangeStarts, long[] rangeEnds, long[] rangeLocal,
                 String filePath, long remoteSize, String tag) {
        // Every reference argument except tag goes through checkNotNull; tag and remoteSize are
        // stored unchecked.
        Precondition.checkNotNull(key);
        Precondition.checkNotNull(type);
        Precondition.checkNotNull(url);
        Precondition.checkNotNull(rangeStarts);
        Precondition.checkNotNull(rangeEnds);
        Precondition.checkNotNull(rangeLocal);
        Precondition.checkNotNull(filePath);
        this.mKey = key;
        this.mType = type;
        this.mUrl = url;
        this.mTag = tag;
        this.mRangeStarts = rangeStarts;
        this.mRangeEnds = rangeEnds;
        this.mRangeLocals = rangeLocal;
        this.mFilePath = filePath;
        this.mRemoteSize = remoteSize;
    }

    public String getKey() {
        return mKey;
    }

    public String getType() {
        return mType;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTag() {
        return mTag;
    }

    /**
     * Returns the internal array itself, so writes by a caller change this snapshot's equality and
     * hash code.
     */
    long[] getRangeStarts() {
        return mRangeStarts;
    }

    long[] getRangeEnds() {
        return mRangeEnds;
    }

    long[] getRangeLocals() {
        return mRangeLocals;
    }

    public String getFilePath() {
        return mFilePath;
    }

    long getRemoteSize() {
        return mRemoteSize;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the range arrays' contents rather than their identity.
        return "CallSnapshot{" +
                "mKey='" + mKey + '\'' +
                ", mType='" + mType + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", mTag='" + mTag + '\'' +
                ", mFilePath='" + mFilePath + '\'' +
                ", mRangeStarts=" + Arrays.toString(mRangeStarts) +
                ", mRangeEnds=" + Arrays.toString(mRangeEnds) +
                ", mRangeLocals=" + Arrays.toString(mRangeLocals) +
                ", mRemoteSize=" + mRemoteSize +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        CallSnapshot that = (CallSnapshot) o;

        // The tag is never compared, so two snapshots that differ only in tag are equal.
        if (mRemoteSize != that.mRemoteSize)
            return false;
        if (mKey != null ? !mKey.equals(that.mKey) : that.mKey != null)
            return false;
        if (mType != null ? !mType.equals(that.mType) : that.mType != null)
            return false;
        if (mUrl != null ? !mUrl.equals(that.mUrl) : that.mUrl != null)
            return false;
        // Arrays.equals compares element by element, so separately built arrays with the same
        // values and order match.
        if (!Arrays.equals(mRangeStarts, that.mRangeStarts))
            return false;
        if (!Arrays.equals(mRangeEnds, that.mRangeEnds))
            return false;
        if (!Arrays.equals(mRangeLocals, that.mRangeLocals))
            return false;
        return mFilePath != null ? mFilePath.equals(that.mFilePath) : that.mFilePath == null;

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, leaving out the tag, so equal snapshots always produce
        // the same hash.
        int result = mKey != null ? mKey.hashCode() : 0;
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        result = 31 * result + (mUrl != null ? mUrl.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(mRangeStarts);
        result = 31 * result + Arrays.hashCode(mRangeEnds);
        result = 31 * result + Arrays.hashCode(mRangeLocals);
        result = 31 * result + (mFilePath != null ? mFilePath.hashCode() : 0);
        // Folds the long into an int by XOR of its upper and lower 32 bits. For 4294967301 (2^32 +
        // 5), the upper half is 1, so the XOR gives 4294967300, whose low int is 4.
        result = 31 * result + (int) (mRemoteSize ^ (mRemoteSize >>> 32));
        return result;
    }
}
