/*
 * Converts a login-check response into the older LoginCheckResult model. Token, sToken and
 * loginStatus are copied on every call. Identity and location fields come from the nested
 * LoginInfo only when it is present. Numeric ids that the older model holds as text are converted
 * by string concatenation.
 */
package com.Hotel.MinoTro.sender.model.response;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.ctrip.minotro.common.model.LoginCheckResult;

public class CheckLoginResponseType extends EbkBaseResponse {

    public String token;
    public String sToken;
    public int loginStatus;
    public LoginInfo loginInfo;

    /**
     * Unlike the hotel-change conversion, data is always attached, so callers get a Data object
     * even when loginInfo is missing.
     */
    public LoginCheckResult changeRspToOldEntity() {
        LoginCheckResult result = new LoginCheckResult();

        LoginCheckResult.Data data = new LoginCheckResult.Data();
        data.Token = token;
        data.SToken = sToken;
        // The status becomes text, e.g. 0 becomes "0".
        data.LoginStatus = loginStatus + "";

        if (loginInfo != null) {
            // huid is written as decimal text, e.g. 502 becomes "502".
            data.Huid = loginInfo.huid + "";
            data.LoginName = loginInfo.loginName;
            data.HotelCompany = loginInfo.hotelCompany;
            data.UserName = loginInfo.userName;
            data.CompanyType = loginInfo.companyType;
            data.HotelName = loginInfo.hotelName;
            data.MasterHotelId = loginInfo.masterHotelId;

            data.Country = loginInfo.country;
            data.Province = loginInfo.province;
            data.City = loginInfo.city;
        }

        result.data = data;

        return result;
    }

    public class LoginInfo {
        public int huid;
        public String loginName;
        public int hotelCompany;
        public String userName;
        public String companyType;
        public String hotelName;
        public int masterHotelId;
        public int country;
        public int province;
        public int city;
    }

}
