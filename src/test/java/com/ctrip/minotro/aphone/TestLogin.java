package com.ctrip.minotro.aphone;

import android.content.Context;

import com.Hotel.MinoTro.sender.EbkSenderHandler;
import com.ctrip.minotro.common.model.LoginCheckResult;
import com.ctrip.minotro.common.storage.Storage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Leaves the app logged in to the server replacement: the login result stored as the app stores it (Storage.saveLoginResult). */
public final class TestLogin {
    private TestLogin() {
    }

    public static void logIn(Context app, String user, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestServers.api().getBaseUrl() + "checkLogin").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        String md5 = String.format("%32s", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest(password.getBytes(StandardCharsets.UTF_8))).toString(16)).replace(' ', '0');
        c.getOutputStream().write(("{\"username\":\"" + user + "\",\"password\":\"" + md5 + "\"}").getBytes(StandardCharsets.UTF_8));
        JsonObject r = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject info = r.getAsJsonObject("loginInfo");
        LoginCheckResult result = new LoginCheckResult();
        result.data = new LoginCheckResult.Data();
        result.data.Token = r.get("token").getAsString();
        result.data.SToken = r.get("sToken").getAsString();
        result.data.Huid = info.get("huid").getAsString();
        result.data.LoginName = info.get("loginName").getAsString();
        result.data.UserName = info.get("userName").getAsString();
        result.data.HotelName = info.get("hotelName").getAsString();
        result.data.MasterHotelId = info.get("masterHotelId").getAsInt();
        result.data.HotelCompany = info.get("hotelCompany").getAsLong();
        result.data.CompanyType = info.get("companyType").getAsString();
        result.data.Country = info.get("country").getAsInt();
        result.data.Province = info.get("province").getAsInt();
        result.data.City = info.get("city").getAsInt();
        Storage.saveLoginResult(app, result, 0);
        EbkSenderHandler.setToken(app, result.data.Token);
    }
}
