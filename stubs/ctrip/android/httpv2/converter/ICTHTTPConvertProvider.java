// Stand-in for the maker's HTTP client serialisation-policy type (ctrip.android.httpv2.converter.ICTHTTPConvertProvider).
package ctrip.android.httpv2.converter;

public interface ICTHTTPConvertProvider {
}
