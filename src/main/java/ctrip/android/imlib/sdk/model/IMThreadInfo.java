package ctrip.android.imlib.sdk.model;

/**
 * A message thread (e.g. the order a chat is about) and the links that open it natively, in the hybrid
 * container or on the web.
 */
public class IMThreadInfo {
    private String threadId;
    private String nativeLink;
    private String hybridLink;
    private String h5Link;

    public String getThreadId() { return threadId; }
    public void setThreadId(String threadId) { this.threadId = threadId; }
    public String getNativeLink() { return nativeLink; }
    public void setNativeLink(String nativeLink) { this.nativeLink = nativeLink; }
    public String getHybridLink() { return hybridLink; }
    public void setHybridLink(String hybridLink) { this.hybridLink = hybridLink; }
    public String getH5Link() { return h5Link; }
    public void setH5Link(String h5Link) { this.h5Link = h5Link; }
}
