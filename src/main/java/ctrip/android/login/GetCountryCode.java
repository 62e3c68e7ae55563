/*
 * Defines the request, response and item types for fetching the country code list over HTTP, and
 * lets an item be turned into a JSONObject for callers that need JSON. The request only fixes
 * transport settings and a path, while the response carries the parsed list of
 * CountryCodeInfoModel entries.
 */
package ctrip.android.login;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.business.CtripBusinessBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCountryCode {
    /**
     * 30 * 1000 = 30000, passed to setTimeout for each request built here.
     */
    private static final int mTimeOut = 30 * 1000;

    public static class GetCountryCodeRequest extends BaseHTTPRequest {
        public String sort = "";

        public GetCountryCodeRequest(String sort) {
            // Plain HTTP with the shared timeout; sort is only stored on the request.
            setHttps(false);
            setTimeout(mTimeOut);
            this.sort = sort;
        }

        @Override
        public String getPath() {
            return "12687/GetCountryCode.json";
        }
    }

    public static class GetCountryCodeResponse extends BaseHTTPResponse {
        public List<CountryCodeInfoModel> countryInfoList;
    }

    public static class CountryCodeInfoModel extends CtripBusinessBean {
        public int code = 0;
        public String cn = "";
        public String en = "";
        public String py = "";
        public String country = "";
        public int open = 0;
        public String countryId = "";
        public String provinceId = "";
        public String heat = "";

        // 将国家码信息转换为JSON对象
        public JSONObject toJSONString(CountryCodeInfoModel countryInfo) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("showName", countryInfo.cn);
                jsonObject.put("countryCode", "" + countryInfo.code);
                jsonObject.put("openSMS", countryInfo.open);
                jsonObject.put("nameEN",countryInfo.en);
                jsonObject.put("namePY",countryInfo.py);
                jsonObject.put("countryName",countryInfo.country);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }
    }
}
