package ctrip.android.httpv2;

import java.util.Map;

/**
 * A finished request: status, headers, the deserialized body, and where it came from (network,
 * memory or disk cache, or a request already on the road for the same key).
 */
public class CTHTTPResponse<M> {
    public int statusCode;
    public Map<String, String> headers;
    public M responseBean;
    public CTHTTPRequest<M> request;
    public boolean fromCache;
    public boolean isCacheFromDisk;
    public boolean fromOnRoad;
    /**
     * How long ago (ms) the cached answer was stored; -1 when it did not come from a cache.
     */
    public long cachedTime = -1;
    /**
     * When (epoch ms) the answer was put into the cache; 0 when it was not.
     */
    public long saveCacheTimestamp;

    public CTHTTPResponse() {
    }
}
