/*
 * An immutable set of download options built by its Builder. build copies the builder's fields
 * into final fields, so changing the builder afterwards does not affect a built config. The
 * Builder sets only the URL, file type policy and callback. wifiOnly therefore stays false, type
 * stays "default" and tag stays null, and a missing HTTP adapter is replaced by a new
 * OkHttpAdapter at construction.
 */
package ctrip.business.filedownloader;

/**
 * What to download and how: the URL, where the file goes, who hears about it, whether only wifi
 * may be used, and the HTTP adapter (OkHttp unless set).
 */
public class DefaultDownloadConfig {
    private final String mUrl;
    private final FileTypePolicy mFileTypePolicy;
    private final DownloadCallback mCallback;
    private final boolean mWifiOnly;
    private final HttpAdapter mHttpAdapter;
    private final String mType;
    private final String mTag;

    /**
     * Private, so configs are created only through Builder.build.
     */
    private DefaultDownloadConfig(Builder builder) {
        this.mUrl = builder.url;
        this.mFileTypePolicy = builder.fileTypePolicy;
        this.mCallback = builder.callback;
        this.mWifiOnly = builder.wifiOnly;
        // Each config without an adapter gets its own OkHttpAdapter; all of them still share that
        // class's static OkHttpClient.
        this.mHttpAdapter = builder.httpAdapter != null ? builder.httpAdapter : new OkHttpAdapter();
        this.mType = builder.type;
        this.mTag = builder.tag;
    }

    public String getUrl() {
        return mUrl;
    }

    public FileTypePolicy getFileTypePolicy() {
        return mFileTypePolicy;
    }

    public DownloadCallback getCallback() {
        return mCallback;
    }

    public boolean isWifiOnly() {
        return mWifiOnly;
    }

    public HttpAdapter getHttpAdapter() {
        return mHttpAdapter;
    }

    public String getType() {
        return mType;
    }

    public String getTag() {
        return mTag;
    }

    public static class Builder {
        private String url;
        private FileTypePolicy fileTypePolicy;
        private DownloadCallback callback;
        private boolean wifiOnly;
        private HttpAdapter httpAdapter;
        /**
         * The value getType and DefaultDownloadCall.getType return, since no builder method
         * changes it.
         */
        private String type = "default";
        private String tag;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setFileTypePolicy(FileTypePolicy fileTypePolicy) {
            this.fileTypePolicy = fileTypePolicy;
            return this;
        }

        public Builder setCallback(DownloadCallback callback) {
            this.callback = callback;
            return this;
        }

        public DefaultDownloadConfig build() {
            return new DefaultDownloadConfig(this);
        }
    }
}
