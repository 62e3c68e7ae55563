/*
 * Holds the SDK's process-wide settings as static fields: the Android context, logging switches,
 * environment, session credentials and fixed audio parameters. It also provides helpers that
 * depend on these settings, such as network checks, cache and log directory paths, private
 * preferences and MD5 hashing. Other classes read the settings through the static getters, so
 * setContext and the environment must be set before the directory and preference helpers are
 * called. reset returns the logging switches, credentials and environment to their defaults.
 */
package com.ctrip.lib.speechrecognizer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ctrip.lib.speechrecognizer.logtrace.UBTModeType;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class CommonUtils {
    private static Context context;
    private static boolean consoleLogEnabled;
    private static boolean fileLogEnabled;
    private static SDKEnvironment environment = SDKEnvironment.PRO;
    private static UBTModeType ubtMode = UBTModeType.USEUBT_APP;

    private static String token;
    private static String sessionId;
    private static String userId;
    private static final String VERSION = "v0.01";

    //音频参数，目前是固定的
    private static int sampleRate = 8000;
    private static int recordChannelConfig = AudioFormat.CHANNEL_IN_MONO;
    private static int playChannelConfig = AudioFormat.CHANNEL_OUT_MONO;    //常数即可

    /**
     * Default byte count at which AudioRecordCache notifies its listener; each cache reads it when
     * it is constructed.
     */
    private static int cacheSegmentSize = 4096;
    private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;


    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static boolean isConsoleLogEnabled() {
        return consoleLogEnabled;
    }

    public static void setConsoleLogEnabled(boolean consoleLogEnabled) {
        CommonUtils.consoleLogEnabled = consoleLogEnabled;
    }

    public static boolean isFileLogEnabled() {
        return fileLogEnabled;
    }

    public static void setFileLogEnabled(boolean fileLogEnabled) {
        CommonUtils.fileLogEnabled = fileLogEnabled;
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public static int getSampleRate() {
        return sampleRate;
    }

    public static int getRecordChannelConfig() {
        return recordChannelConfig;
    }

    public static int getPlayChannelConfig() {
        return playChannelConfig;
    }

    public static int getAudioFormat() {
        return audioFormat;
    }

    public static int getCacheSegmentSize() {
        return CommonUtils.cacheSegmentSize;
    }

    public static void setCacheSegmentSize(int cacheSegmentSize) {
        CommonUtils.cacheSegmentSize = cacheSegmentSize;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        CommonUtils.userId = userId;
    }


    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        CommonUtils.token = token;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String sessionId) {
        CommonUtils.sessionId = sessionId;
    }

    /**
     * A missing context counts as connected and returns true, so calls made before setContext
     * never report the network as down. A missing ConnectivityManager returns false.
     */
    public static boolean isNetworkAvailable() {
        Context context = getContext();
        if (context == null) {
            return true;
        }

        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo info = null;
            try {
                info = connectivity.getActiveNetworkInfo();
            } catch (Exception e) {
                LogUtils.error("isNetworkAvailable throw exceptionm, message = " + e.getMessage());
            }
            // Reports connected only when an active network exists and says it is available. An
            // exception from getActiveNetworkInfo leaves info null and yields false.
            return !(info == null || !info.isAvailable());
        }
    }

    public static void setEnvironment(SDKEnvironment env) {
        environment = env;
    }

    public static SDKEnvironment getEnvironment() {
        return environment;
    }

    /**
     * Every environment branch returns the same value: the ebk.asr.url system property when it is
     * set, otherwise the built-in default.
     */
    public static String getServerUrl() {
        // setting ebk.asr.url points every environment at another server (e.g. one on this machine)
        String url = System.getProperty("ebk.asr.url", "ws://asr.example/bdasr");
        if (environment == SDKEnvironment.FAT) {
            return url;
        } else if (environment == SDKEnvironment.UAT) {
            return url;
        } else if (environment == SDKEnvironment.PRO) {
            return url;
        }
        return url;
    }

    /**
     * FAT and UAT keep audio under the external cache directory, while PRO and any other value use
     * the internal cache directory. The context must be set, since getContext() is dereferenced
     * without a check.
     */
    public static String getAudioCacheDir() {
        if (environment == SDKEnvironment.FAT) {
            return CommonUtils.getContext().getExternalCacheDir().getAbsoluteFile() + "/speech_recognizer/audio";
        } else if (environment == SDKEnvironment.UAT) {
            return CommonUtils.getContext().getExternalCacheDir().getAbsoluteFile() + "/speech_recognizer/audio";
        } else if (environment == SDKEnvironment.PRO) {
            return CommonUtils.getContext().getCacheDir().getAbsoluteFile() + "/speech_recognizer/audio";
        }
        return CommonUtils.getContext().getCacheDir().getAbsoluteFile() + "/speech_recognizer/audio";
    }

    /**
     * Only FAT and UAT get a log directory. PRO and other values return null, which LogUtils
     * treats as file logging being off.
     */
    public static String getLogDir() {
        if (environment == SDKEnvironment.FAT) {
            return CommonUtils.getContext().getExternalCacheDir().getAbsoluteFile() + "/speech_recognizer/log";
        } else if (environment == SDKEnvironment.UAT) {
            return CommonUtils.getContext().getExternalCacheDir().getAbsoluteFile() + "/speech_recognizer/log";
        } else if (environment == SDKEnvironment.PRO) {
            return null;
        }
        return null;
    }

    public static UBTModeType getUbtMode() {
        return ubtMode;
    }

    public static void setUbtMode(UBTModeType mode) {
        ubtMode = mode;
    }

    /**
     * Writes to the private "sr_config" preferences and commits synchronously; without a context
     * the call does nothing.
     */
    public static void putPreference(String name, String value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("sr_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString(name, value);
            edit.commit();
        }
    }


    /**
     * Returns an empty string both when no context is set and when the key is absent, so callers
     * cannot tell the two cases apart.
     */
    public static String getPreference(String name) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("sr_config", Context.MODE_PRIVATE);
            return sp.getString(name, "");
        } else {
            return "";
        }
    }

    /**
     * Returns the digest as 32 lowercase hex characters, or an empty string for null or empty
     * input. The string is encoded with the platform default charset before hashing.
     */
    public static String md5(String str) {
        if (StringUtils.isEmpty(str)) {
            return "";
        }
        try {
            // 创建MD5摘要对象
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bs = digest.digest(str.getBytes());
            // 将摘要结果转换成16进制的格式
            String hexString = "";
            // Masking with 255 turns a negative byte into its unsigned value. For example, -1
            // becomes 255 and prints as "ff", while 10 prints as "a" and is padded to "0a".
            for (byte b : bs) {
                // 将数据转换成正数
                int temp = b & 255;
                // 整数转成十六进制表示
                String s = Integer.toHexString(temp);
                if (s.length() == 1) {
                    // 得到一位的进行补0操作
                    s = "0" + s;
                }
                hexString += s;
            }
            return hexString;

        } catch (NoSuchAlgorithmException e) {
        }
        return "";
    }

    /**
     * Leaves the context, UBT mode, cache segment size and audio parameters unchanged.
     */
    public static void reset() {
        consoleLogEnabled = false;
        fileLogEnabled = false;
        token = null;
        sessionId = null;
        userId = null;
        environment = SDKEnvironment.PRO;
    }

    public static String getVersion() {
        return VERSION;
    }

}
