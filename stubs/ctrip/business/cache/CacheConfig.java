// Stand-in for the maker's response-cache setting (ctrip.business.cache.CacheConfig).
package ctrip.business.cache;

public class CacheConfig {
    public String cacheKey;
    public long cacheTimeMillis;

    public CacheConfig(String cacheKey, long cacheTimeMillis) {
        this.cacheKey = cacheKey;
        this.cacheTimeMillis = cacheTimeMillis;
    }
}
