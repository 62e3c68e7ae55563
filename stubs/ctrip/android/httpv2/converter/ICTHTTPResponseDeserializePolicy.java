// Stand-in for the maker's HTTP client response-deserialisation type (ctrip.android.httpv2.converter.ICTHTTPResponseDeserializePolicy).
package ctrip.android.httpv2.converter;

public interface ICTHTTPResponseDeserializePolicy {
}
