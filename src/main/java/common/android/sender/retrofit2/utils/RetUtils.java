package common.android.sender.retrofit2.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.orhanobut.logger.Logger;

import common.android.sender.retrofit2.R;
import common.android.sender.retrofit2.RetSenderFoundation;

import io.reactivex.internal.functions.ObjectHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.HttpUrl;

/**
 * @describe utils方法
 */

public class RetUtils {
    public static final char[] hexDigitsChar = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};


    /**
     * 检测依赖条件
     */
    public static void checkRequire() {
        ObjectHelper.requireNonNull(RetSenderFoundation.context, "RetSenderFoundation Context is null");
        if (!(RetSenderFoundation.context instanceof Application)) {
            throw new RuntimeException("RetSenderFoundation Context is not Application");
        }
    }


    /**
     * md5加密字符串, 默认小写
     *
     * @param text
     * @return
     */
    public final static String MD5(String text) {
        return MD5(text, false);
    }


    /**
     * md5加密字符串
     *
     * @param text
     * @param upper 是否转换为大写, true:是, false:否
     * @return
     */
    public final static String MD5(String text, boolean upper) {
        //标记文字
        final char[] hexDigits = RetUtils.hexDigitsChar;
        //现加密
        try {
            byte[] btInput = text.getBytes();
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(btInput);
            byte[] bt = messageDigest.digest();

            char[] charArray = new char[32];
            int index = 0;
            for (int i = 0; i < 16; ++i) {
                byte rbyte = bt[i];
                int unsignedRightShift2 = rbyte >>> 4 & 0xf;
                charArray[index++] = hexDigits[unsignedRightShift2];
                unsignedRightShift2 = (rbyte) & 0xf;
                charArray[index++] = hexDigits[unsignedRightShift2];
            }
            if (upper) {
                return String.valueOf(charArray).toUpperCase();
            }
            return String.valueOf(charArray);
        } catch (Exception e) {
            return text;
        }
    }


    /**
     * 判断字符串是否是null或空字符串
     *
     * @param text
     * @return
     */
    public static boolean isNullOrWhiteSpace(String text) {
        return ((text == null) || (text.trim().length() == 0));
    }


    /**
     * 判断字符串是否是null或空字符串
     *
     * @param text
     * @return
     */
    public static boolean isNullOrWhiteSpace(CharSequence text) {
        return (text == null || isNullOrWhiteSpace(text.toString()));
    }


    /**
     * 转换非空数据
     *
     * @param ch CharSequence
     * @return CharSequence
     */
    public static CharSequence changeNullOrWhiteSpace(CharSequence ch) {
        return isNullOrWhiteSpace(ch) ? "" : ch;
    }


    /**
     * 转换非空数据
     *
     * @param value String
     * @return String
     */
    public static String changeNullOrWhiteSpace(String value) {
        return isNullOrWhiteSpace(value) ? "" : value;
    }


    /**
     * 转换非空数据
     *
     * @param ch CharSequence
     * @return CharSequence
     */
    public static CharSequence changeNull(CharSequence ch) {
        return (ch == null) ? "" : ch;
    }


    /**
     * 转换非空数据
     *
     * @param value String
     * @return String
     */
    public static String changeNull(String value) {
        return (value == null) ? "" : value;
    }


    /**
     * 去除String数据首尾空白符
     *
     * @param data CharSequence
     * @return 若data为null, 则为"", 否则为结果
     */
    public static String trim(CharSequence data) {
        return trim(data, true);
    }


    /**
     * 去除String数据首尾空白符
     *
     * @param data    CharSequence
     * @param isEmpty boolean true:空时返回""/false:空时返回null
     * @return
     */
    public static String trim(CharSequence data, boolean isEmpty) {
        if (isEmpty) {
            return (data == null) ? "" : data.toString().trim();
        } else {
            return (data == null) ? null : data.toString().trim();
        }
    }


    /**
     * 判断两个字符串是否都相等(a == b || a.equals(b))
     *
     * @param a CharSequence
     * @param b CharSequence
     * @return true:相等, false:不等或空
     */
    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) return true;
        if (a == null || b == null) return false;
        int length = a.length();
        if (length == b.length()) {
            if (a instanceof String && b instanceof String) {
                return a.equals(b);
            } else {
                for (int i = 0; i < length; i++) {
                    if (a.charAt(i) != b.charAt(i)) return false;
                }
                return true;
            }
        }
        return false;
    }


    /**
     * 判断两个字符串是否都相等(a == b || a.equals(b))
     *
     * @param a String
     * @param b String
     * @param ignoreCase 是否忽略大小写
     * @return true:相等, false:不等或空
     */
    public static boolean equalsStr(String a, String b, boolean ignoreCase) {
        if (a == b) return true;
        try {
            if (ignoreCase) return a.equalsIgnoreCase(b);
            return a.equals(b);
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 格式化时间戳
     *
     * @param milliseconds Unix时间戳, 毫秒
     * @param format       格式 default="yyyy-MM-dd HH:mm:ss"
     * @return
     */
    public static String formatMilliseconds(
            long milliseconds,
            String format
    ) {
        String f = (format == null) ? "yyyy-MM-dd HH:mm:ss" : format;
        return new SimpleDateFormat(f, Locale.SIMPLIFIED_CHINESE).format(milliseconds);
    }


    /**
     * 格式化时间戳
     *
     * @param milliseconds Unix时间戳, 毫秒
     * @param format       格式
     * @param locale       格式
     * @return
     */
    public static String formatMilliseconds(
            long milliseconds,
            String format,
            Locale locale
    ) {
        SimpleDateFormat dateFormat;
        if (locale == null) {
            dateFormat = new SimpleDateFormat(format);
        } else {
            dateFormat = new SimpleDateFormat(format, locale);
        }
        return dateFormat.format(milliseconds);
    }


    /**
     * 时间格式转为时间戳
     *
     * @param value        时间格式 e.g.: Tue Jun 06 10:16:35 2017
     * @param format       目标格式化
     * @param locale       格式
     * @param defMillisSce 转换错误的默认值
     * @return
     */
    public static long toMilliseconds(
            String value,
            String format,
            Locale locale,
            long defMillisSce) {
        if (value == null || value.length() == 0) return defMillisSce;
        try {
            SimpleDateFormat dateFormat;
            if (locale == null) {
                dateFormat = new SimpleDateFormat(format);
            } else {
                dateFormat = new SimpleDateFormat(format, locale);
            }
            Date date = dateFormat.parse(value);
            if (date != null) {
                return date.getTime();
            }
        } catch (Exception e) {
        }

        return defMillisSce;
    }


    /**
     * 时间转为字符串
     *
     * @param calendar
     * @param locale       格式
     * @param format       目标格式
     * @return
     */
    public static String convertDateFromCalendar(Calendar calendar, Locale locale, String format) {
        if (calendar == null) return null;
        String f = RetUtils.isNullOrWhiteSpace(format) ? "yyyy-MM-dd HH:mm:ss" : format;
        return RetUtils.formatMilliseconds(calendar.getTimeInMillis(), f, locale);
    }


    /**
     * 格式化为GMT字符串时间
     *
     * @param calendar
     * @param locale       格式
     * @param format       目标格式
     * @return
     */
    public static String convertGMTDateFromCalendar(Calendar calendar, Locale locale, String format) {
        if (calendar == null) return null;
        long milliseconds = calendar.getTimeInMillis();
        if (!RetUtils.isNullOrWhiteSpace(format)) {
            // 验证时间是否正确
            milliseconds = RetUtils.toMilliseconds(
                    RetUtils.formatMilliseconds(calendar.getTimeInMillis(), format, locale),
                    format,
                    locale,
                    calendar.getTimeInMillis());
        }
        // 顺便格式GMT时间
        int rawOffset = calendar.getTimeZone().getRawOffset() / 60000;
        String zone = String.format(Locale.US, "%s%02d%02d", rawOffset < 0 ? "-" : "+", Math.abs(rawOffset) / 60, Math.abs(rawOffset) % 60);
        if (!RetUtils.isNullOrWhiteSpace(zone)) {
            zone = zone.replace("GMT", "").replace(":", "");
        } else {
            zone = "";
        }
        return "/Date(" + milliseconds + zone + ")/";
    }


    /**
     * 获取系统版本
     *
     * @return int
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }


    /**
     * 获取系统版本号
     *
     * @return String
     */
    public static String getSdkVersionName() {
        return Build.VERSION.RELEASE;
    }


    /**
     * 获取手机名称
     *
     * @return String
     */
    public static String getPhoneName() {
        String firm = Build.MANUFACTURER;
        String model = Build.MODEL;

        return new StringBuffer(firm)
                .append(" ").append(model)
                .toString();
    }


    /**
     * 获取类类型的id (只能查询Integer类型的变量)
     *
     * @param c    所要查询的类类型 (e.g.: R.string.class)
     * @param name 查询名称  (e.g.: "send_sure")
     * @return id ,若未找到, 则-1
     */
    public final static int getStringResourceId(@NonNull Class c, @NonNull String name) {
        if (isNullOrWhiteSpace(name)) return -1;
        try {
            Field f = c.getField(name);
            if (f == null) return -1;
            return f.getInt(null);
        } catch (Exception e) {
        }
        return -1;
    }


    /**
     * 获取string的资源id (只能查询Integer类型的变量)
     * 默认为本库的 R.string 资源
     *
     * @param name 查询名称 (e.g.: "send_sure")
     * @return id ,若未找到, 则-1
     * @see #getStringResourceId(Class, String)
     */
    @Deprecated
    public final static int getStringResourceId(@NonNull String name) {
        if (isNullOrWhiteSpace(name)) return -1;
        try {
            Field f = R.string.class.getField(name);
            if (f == null) return -1;
            return f.getInt(null);
        } catch (Exception e) {
        }
        return -1;
    }


    /**
     * 将String存入SharePreferences
     *
     * @param context  存入context, 使用Application
     * @param SPName   SharedPreferences的name
     * @param itemName 需要保存/更新的名字
     * @param value    需要保存/更新的数据, 为空时移除该项
     * @see #getString(Context, String, String, String)
     */
    public static void putString(@NonNull Context context,
                                 @NonNull String SPName,
                                 @NonNull String itemName,
                                 String value) {
        try {
            if (context == null) return;
            if (TextUtils.isEmpty(SPName) || TextUtils.isEmpty(itemName)) return;
            SharedPreferences.Editor editor = context.getSharedPreferences(SPName, Context.MODE_PRIVATE).edit();
            if (TextUtils.isEmpty(value)) {
                editor.remove(itemName);
            } else {
                editor.putString(itemName, value);
            }
            editor.commit();
        } catch (Exception e) {
        }
    }


    /**
     * 根据资源id获取string
     * 使用 {@link RetSenderFoundation} 的context
     *
     * @param sourceId string资源id
     * @return String , 若未找到或者id = -1, 则返回 null
     */
    public final static String getString(@StringRes int sourceId) {
        return getString(sourceId, null);
    }


    /**
     * 根据资源id获取string
     * 使用 {@link RetSenderFoundation} 的context
     *
     * @param sourceId string资源id
     * @param defRet   若未找到或者id = -1, 则返回defRet
     * @return String
     */
    public final static String getString(@StringRes int sourceId, String defRet) {
        if (sourceId == -1) return defRet;
        try {
            return RetSenderFoundation.context.getString(sourceId);
        } catch (Exception e) {
            Logger.d(e);
        }
        return defRet;
    }


    /**
     * 获取SharePreferences中的String
     *
     * @param context  调度context(如：Activity)
     * @param SPName   SharedPreferences的名字
     * @param itemName 需要保存/更新的名字
     * @param defValue 若无数据则返回默认值
     * @return String 返回类型
     */
    public static String getString(
            @NonNull Context context,
            @NonNull String SPName,
            @NonNull String itemName,
            String defValue
    ) {
        try {
            if (defValue == null) defValue = "";
            if (context == null) return defValue;
            if (TextUtils.isEmpty(SPName) || TextUtils.isEmpty(itemName)) return defValue;
            SharedPreferences shared = context.getSharedPreferences(SPName, Context.MODE_PRIVATE);
            if (shared.contains(itemName))
                return shared.getString(itemName, defValue);
        } catch (Exception e) {
        }
        return defValue;
    }


    /**
     * 检测并创建文件
     *
     * @param dir      文件目录路径
     * @param fileName 文件名/完整路径
     * @return
     */
    public static File createFile(File dir, String fileName) {
        if (dir == null || isNullOrWhiteSpace(fileName)) {
            return null;
        }
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, fileName);
        if (!file.exists() || !file.isFile()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }
        return file;
    }


    /**
     * 检测URL是否成功
     *
     * @param url
     * @return true, 成功
     */
    public static boolean urlValid(String url) {
        if (url == null || url.length() == 0) return false;
        if (url.regionMatches(true, 0, "ws:", 0, 3)) {
            // use http scheme for ws websocket
            url = "http:" + url.substring(3);
        } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
            // use https scheme for wss websocket
            url = "https:" + url.substring(4);
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        return httpUrl != null && url != null;
    }


    /**
     * 使用系统默认的证书与主机名校验 (HttpsURLConnection 默认设置)
     */
    public static void setTrustAllCertificates4HttpsURLConnection() {
        try {
            // Verify hostnames with the platform default verifier
            final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            HttpsURLConnection.setDefaultHostnameVerifier(
                    (final String hostname, final SSLSession session) -> {
                        Logger.d("Approving certificate for %s ", hostname);
                        return defaultVerifier.verify(hostname, session);
                    });
            // Install the platform default trust manager
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 使用系统默认信任证书 (HttpsURLConnection 默认SSLSocketFactory)
     */
    public static void setDefaultSSLSocketFactory() {
        try {
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
        } catch (Exception e) {
            Logger.d(e);
        }
    }


    /**
     * 检测URL
     *
     * @param url
     * @return
     */
    public static HttpUrl checkUrl(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) throw new NullPointerException(url);
        return httpUrl;
    }


    /**
     * 转换成long
     *
     * @param data
     * @param defValue
     * @return
     */
    public static long parseLong(String data, long defValue) {
        try {
            if (isNullOrWhiteSpace(data)) return defValue;
            return Long.parseLong(data);
        } catch (Exception r) {
            Logger.d(r);
        }
        return defValue;
    }
}
