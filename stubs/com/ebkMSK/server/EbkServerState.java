/*
 * Stand-in for the app's API server (the maker's SOA gateway behind EbkSendConstantValues.SEND_API_HOST):
 * the server's state and rules. Seeded from server-data.json; EbkApiServer serves it over HTTP.
 */
package com.ebkMSK.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Accounts, hotels, orders, bills, questions, reviews, notices, contracts and versions, the sessions that logins
 * open, and the SMS codes that sendCaptcha issues. All methods are synchronized by the server.
 */
public class EbkServerState {

    /** Where the seed file is looked for when no path is given. */
    public static final String PROPERTY_DATA = "ebk.server.data";
    static final String RESOURCE = "com/ebkMSK/server/server-data.json";
    static final String SOURCE_PATH = "stubs/com/ebkMSK/server/server-data.json";

    /** A logged-in session: the status token the app sends with each request. */
    static final class Session {
        final JsonObject account;
        final String loginToken;
        int hotel;
        long expiresAt;

        Session(JsonObject account, String loginToken, int hotel, long expiresAt) {
            this.account = account;
            this.loginToken = loginToken;
            this.hotel = hotel;
            this.expiresAt = expiresAt;
        }
    }

    private static final class SmsCode {
        final String code;
        final long expiresAt;

        SmsCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    final JsonObject data;
    final long sessionMillis;
    final long smsMillis;
    /** status token -> session */
    final Map<String, Session> sessions = new HashMap<>();
    /** login token -> account login name; lives until logout */
    final Map<String, String> loginTokens = new HashMap<>();
    /** login token -> hotel chosen in the last session of that login */
    final Map<String, Integer> loginHotels = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1;

    EbkServerState(JsonObject data) {
        this.data = data;
        this.sessionMillis = longOf(data, "sessionMinutes", 120) * 60_000L;
        this.smsMillis = longOf(data, "smsCodeMinutes", 5) * 60_000L;
        for (JsonElement e : arr(data, "accounts")) {
            JsonObject account = e.getAsJsonObject();
            // The app sends MD5(password); the server keeps only that.
            account.addProperty("pwdMd5", md5(str(account, "password")));
            account.addProperty("pwdLength", str(account, "password").length());
            account.remove("password");
        }
        nextId = 9_100_000L;
    }

    /** Reads the seed: the given path, else the system property, the class path, the source tree. */
    static EbkServerState load(String path) throws Exception {
        if (path == null) {
            path = System.getProperty(PROPERTY_DATA);
        }
        if (path != null) {
            try (Reader r = Files.newBufferedReader(new File(path).toPath(), StandardCharsets.UTF_8)) {
                return new EbkServerState(JsonParser.parseReader(r).getAsJsonObject());
            }
        }
        InputStream in = EbkServerState.class.getClassLoader().getResourceAsStream(RESOURCE);
        if (in != null) {
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new EbkServerState(JsonParser.parseReader(r).getAsJsonObject());
            }
        }
        File source = new File(SOURCE_PATH);
        if (!source.isFile()) {
            throw new IllegalStateException("server data not found: set -D" + PROPERTY_DATA + "=<file>");
        }
        try (Reader r = Files.newBufferedReader(source.toPath(), StandardCharsets.UTF_8)) {
            return new EbkServerState(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    // ---------------------------------------------------------------- sessions and login

    Session session(String statusToken) {
        if (statusToken == null || statusToken.isEmpty()) {
            return null;
        }
        Session s = sessions.get(statusToken);
        if (s == null) {
            return null;
        }
        if (System.currentTimeMillis() >= s.expiresAt) {
            sessions.remove(statusToken);
            return null;
        }
        return s;
    }

    /** Ends every status token now (their login tokens stay valid for a re-login). */
    void expireSessions() {
        sessions.clear();
    }

    JsonObject accountByLogin(String loginName) {
        for (JsonElement e : arr(data, "accounts")) {
            if (str(e.getAsJsonObject(), "loginName").equalsIgnoreCase(loginName == null ? "" : loginName.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject accountByMobile(String mobile) {
        for (JsonElement e : arr(data, "accounts")) {
            if (!str(e.getAsJsonObject(), "mobile").isEmpty() && str(e.getAsJsonObject(), "mobile").equals(mobile == null ? "" : mobile.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    boolean passwordMatches(JsonObject account, String sentMd5) {
        return sentMd5 != null && str(account, "pwdMd5").equalsIgnoreCase(sentMd5.trim());
    }

    /** Issues a six-digit code for the phone; it replaces an earlier one. */
    String issueSmsCode(String phone) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, new SmsCode(code, System.currentTimeMillis() + smsMillis));
        return code;
    }

    /** The code last sent to the phone and still valid, or null (what the phone's owner reads). */
    String smsCode(String phone) {
        SmsCode c = smsCodes.get(phone);
        return c == null || System.currentTimeMillis() >= c.expiresAt ? null : c.code;
    }

    /** Checks and uses up the code sent to the phone. */
    boolean useSmsCode(String phone, String code) {
        String valid = smsCode(phone);
        if (valid != null && valid.equals(code == null ? "" : code.trim())) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    /** Opens a session for the account: a new status token, and a login token when none is given. */
    Session open(JsonObject account, String loginToken) {
        if (loginToken == null) {
            loginToken = newToken();
            loginTokens.put(loginToken, str(account, "loginName"));
        }
        Integer hotel = loginHotels.get(loginToken);
        if (hotel == null || !hasHotel(account, hotel)) {
            JsonArray hotels = arr(account, "hotels");
            hotel = hotels.size() > 0 ? hotels.get(0).getAsInt() : 0;
        }
        Session s = new Session(account, loginToken, hotel, System.currentTimeMillis() + sessionMillis);
        sessions.put(newToken(), s);
        return s;
    }

    String statusTokenOf(Session s) {
        for (Map.Entry<String, Session> e : sessions.entrySet()) {
            if (e.getValue() == s) {
                return e.getKey();
            }
        }
        return null;
    }

    /** Ends the session and its login: neither token works afterwards. */
    void logout(Session s) {
        loginTokens.remove(s.loginToken);
        loginHotels.remove(s.loginToken);
        sessions.values().removeIf(x -> x.loginToken.equals(s.loginToken));
    }

    void chooseHotel(Session s, int hotel) {
        s.hotel = hotel;
        loginHotels.put(s.loginToken, hotel);
    }

    String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format(Locale.ROOT, "%02x", x));
        }
        return sb.toString();
    }

    long nextId() {
        return nextId++;
    }

    // ---------------------------------------------------------------- hotels

    boolean hasHotel(JsonObject account, int hotel) {
        for (JsonElement e : arr(account, "hotels")) {
            if (e.getAsInt() == hotel) {
                return true;
            }
        }
        return false;
    }

    JsonObject hotel(int id) {
        for (JsonElement e : arr(data, "hotels")) {
            if (e.getAsJsonObject().get("hotel").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    List<JsonObject> hotelsOf(JsonObject account) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(account, "hotels")) {
            JsonObject h = hotel(e.getAsInt());
            if (h != null) {
                list.add(h);
            }
        }
        return list;
    }

    /** The hotel a request names when the account has it, else the session's hotel. */
    int hotelFor(Session s, JsonObject body, String key) {
        int asked = intOf(body, key, 0);
        if (asked > 0 && hasHotel(s.account, asked)) {
            return asked;
        }
        return s.hotel;
    }

    // ---------------------------------------------------------------- records

    JsonObject find(String list, String key, String value) {
        for (JsonElement e : arr(data, list)) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    void appendTo(JsonObject owner, String list, JsonElement item) {
        if (!owner.has(list) || !owner.get(list).isJsonArray()) {
            owner.add(list, new JsonArray());
        }
        owner.getAsJsonArray(list).add(item);
    }

    static void removeFrom(JsonArray array, JsonObject item) {
        Iterator<JsonElement> it = array.iterator();
        while (it.hasNext()) {
            if (it.next() == item) {
                it.remove();
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static JsonArray arr(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int intOf(JsonObject o, String key, int def) {
        try {
            return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : def;
        } catch (RuntimeException e) {
            return def;
        }
    }

    static long longOf(JsonObject o, String key, long def) {
        try {
            return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : def;
        } catch (RuntimeException e) {
            return def;
        }
    }

    static double dbl(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0.0;
    }

    static boolean bool(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format(Locale.ROOT, "%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
