// Stand-in for the maker's HTTP client cache-policy type (ctrip.android.httpv2.cache.ICTHTTPCachePolicy).
package ctrip.android.httpv2.cache;

public interface ICTHTTPCachePolicy {
}
