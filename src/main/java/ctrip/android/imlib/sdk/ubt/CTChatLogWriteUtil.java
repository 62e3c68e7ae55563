package ctrip.android.imlib.sdk.ubt;

import android.content.Context;
import android.os.Build;

import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the chat library's diagnostic log lines: exceptions caught on the way, the device the log comes
 * from, and a time stamp.
 */
public class CTChatLogWriteUtil {

    public static void logExceptionMessage(Exception e, String where) {
        LogUtils.e("CTChatLog", where + ": " + (e == null ? "" : e.getClass().getSimpleName() + " " + e.getMessage()));
    }

    /** The device and app a log line comes from, as JSON text. */
    public static String logUserInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("model", Build.MODEL);
            json.put("os", "Android " + Build.VERSION.RELEASE);
            Context context = BaseContextUtil.getApplicationContext();
            if (context != null) {
                json.put("package", context.getPackageName());
                try {
                    json.put("appVersion", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
                } catch (Exception ignored) {
                    // no version known
                }
            }
        } catch (JSONException e) {
            logExceptionMessage(e, "logUserInfo");
        }
        return json.toString();
    }

    public static String getCurTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }
}
