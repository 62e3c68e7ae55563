// Stand-in for the maker's SOA response base (ctrip.android.http.BaseHTTPResponse): subclasses declare
// the fields parsed from the JSON reply; the common status block is kept here.
package ctrip.android.http;

import java.util.Map;

public class BaseHTTPResponse {
    public Map<String, Object> ResponseStatus;
}
