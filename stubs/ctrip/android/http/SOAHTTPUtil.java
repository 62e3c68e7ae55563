// Stand-in for the maker's SOA helper (ctrip.android.http.SOAHTTPUtil): the org.json serialisation error
// and the HTTP metric hand-off to the analytics stand-in.
package ctrip.android.http;

import com.alibaba.fastjson.JSON;
import com.ctrip.ubt.mobile.UBTMobileAgent;

public class SOAHTTPUtil {
    /** Thrown when an org.json body cannot be serialised. */
    public static class OrgJsonException extends RuntimeException {
        public OrgJsonException(String message) {
            super(message);
        }

        public OrgJsonException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /** Records one HTTP metric model (its public fields/getters) as an analytics trace. */
    public static void logHTTPMetrics(Object metricModel) {
        if (metricModel == null) return;
        UBTMobileAgent.getInstance().trace("o_http_metrics", JSON.toJSON(metricModel));
    }
}
