// Stand-in for the maker's HTTP client cache-key helper (ctrip.android.httpv2.cache.CacheKeyProvider): the key requests are grouped and
// cached under; an empty key stays empty.
package ctrip.android.httpv2.cache;

public class CacheKeyProvider {
    public static String cacheKeyWrap(String cacheKey, Object requestDetail) {
        return cacheKey == null ? "" : cacheKey.trim();
    }
}
