/*
 * Wraps Gson with a fixed setup: optional @Expose-only filtering, DateTime adapters and HTML
 * escaping turned off. getGson lazily builds one shared expose-only instance under a lock, while
 * each toJson and fromJson helper builds a new Gson per call from newGsonBuilder. DateTime values
 * are written as whole epoch seconds. They are read from several date text forms or, when none
 * match, as epoch seconds.
 */
package com.ctrip.ibu.localization.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

public class LocalizationJsonUtil {

    @Nullable
    private static Gson gson;

    /**
     * Guards the lazy creation in getGson so two threads can't both see null and build separate
     * instances.
     */
    private static final Object lock = new Object();

    public static Gson getGson() {
        synchronized (lock) {
            if (gson == null) {
                gson = newGsonBuilder(true).create();
            }
            return gson;
        }
    }

    public static String toJson3(Object object) {
        return toJson2(object, true);
    }

    /**
     * A null object gives an empty string rather than Gson's "null".
     */
    public static String toJson2(Object object, boolean onlyExposeAnnotationFields) {
        if (object == null) {
            return "";
        }
        return newGsonBuilder(onlyExposeAnnotationFields).create().toJson(object);
    }

    @Nullable
    public static <T> T fromJson5(final String json, Class<T> classOfT) {
        return fromJson4(json, classOfT, true);
    }

    @Nullable
    public static <T> T fromJson4(final String json, Class<T> classOfT, boolean onlyExposeAnnotationFields) {
        // Null or empty text returns null before any Gson is built.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return newGsonBuilder(onlyExposeAnnotationFields).create().fromJson(json, classOfT);
    }

    public static <T> T fromJson8(final Reader in, Class<T> classOfT, boolean onlyExposeAnnotationFields) {
        return newGsonBuilder(onlyExposeAnnotationFields).create().fromJson(in, classOfT);
    }

    @Nullable
    public static <T> T fromJson2(final String json, Type typeOfT, boolean onlyExposeAnnotationFields) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return newGsonBuilder(onlyExposeAnnotationFields).create().fromJson(json, typeOfT);
    }

    public static <T> T fromJson3(final String json, Type typeOfT) {
        return fromJson2(json, typeOfT, true);
    }

    public static <T> T fromJson7(final Reader reader, Type type) {
        return fromJson6(reader, type, true);
    }

    private static <T> T fromJson6(final Reader reader, Type type, boolean onlyExposeAnnotationFields) {
        return newGsonBuilder(onlyExposeAnnotationFields).create().fromJson(reader, type);
    }

    private static GsonBuilder newGsonBuilder(boolean onlyExposeAnnotationFields) {
        final GsonBuilder gsonBuilder = new GsonBuilder();
        if (onlyExposeAnnotationFields) {
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        }
        // Both directions are registered for DateTime, so writing goes through
        // DateTimeJsonSerializer and reading through DateTimeJsonDeserializer.
        gsonBuilder.registerTypeAdapter(DateTime.class, new DateTimeJsonDeserializer());
        gsonBuilder.registerTypeAdapter(DateTime.class, new DateTimeJsonSerializer());
        // With escaping off, characters such as <, > and & are written as they are instead of as
        // Unicode escapes.
        gsonBuilder.disableHtmlEscaping();
        return gsonBuilder;
    }

    private static class DateTimeJsonDeserializer implements JsonDeserializer<DateTime> {

        @Override
        public DateTime deserialize(final JsonElement json, Type type, JsonDeserializationContext context) {
            return deserializeDateTime(json, type, context);
        }

        /**
         * Text forms are tried first. A JSON number such as 1421917896 matches none of them and is
         * read as epoch seconds, while a non-numeric string that matches none throws
         * NumberFormatException from getAsLong.
         */
        public DateTime deserializeDateTime(final JsonElement json, Type type, JsonDeserializationContext context) {
            DateTime date = parseDateTime(json.getAsString());
            if (date == null) {
                date = SharkDateTimeUtil.fromEpochSeconds(json.getAsJsonPrimitive().getAsLong());
            }
            return date;
        }

        @Nullable
        private DateTime parseDateTime(String dateString) {
            // format: /Date(1421917896000+0800)/
            final Pattern stdPattern = Pattern.compile("/Date\\((.*)([\\+-]\\d{2})(\\d{2})\\)/");
            final Matcher stdMatcher = stdPattern.matcher(dateString);
            if (stdMatcher.find()) {
                final long ms = Long.parseLong(stdMatcher.group(1));
                // replaceFirst drops a leading plus sign, so "+08" becomes 8 and "-05" stays -5.
                final int timezone = Integer.parseInt(stdMatcher.group(2).replaceFirst("\\+", ""));
                return SharkDateTimeUtil.fromEpochSeconds(ms / 1000).plusHours(timezone);
            } else if (dateString.matches("^\\d{1,2}/\\d{1,2}/\\d{4} \\d{1,2}:\\d{1,2}:\\d{1,2}$")) {
                // Slash dates with the year last are read month first, so "03/04/2020" is 4 March;
                // each pattern parse is done in UTC.
                return SharkDateTimeUtil.parseWithPattern(dateString, "MM/dd/yyyy HH:mm:ss");
            } else if (dateString.matches("^\\d{1,2}/\\d{1,2}/\\d{4}$")) {
                return SharkDateTimeUtil.parseWithPattern(dateString, "MM/dd/yyyy");
            } else if (dateString.matches("^\\d{4}/\\d{1,2}/\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}$")) {
                return SharkDateTimeUtil.parseWithPattern(dateString, "yyyy/MM/dd HH:mm:ss");
            } else if (dateString.matches("^\\d{4}/\\d{1,2}/\\d{1,2}$")) {
                return SharkDateTimeUtil.parseWithPattern(dateString, "yyyy/MM/dd");
            } else if (dateString.matches("^\\d{4}-\\d{1,2}-\\d{1,2}$")) {
                return SharkDateTimeUtil.parseWithPattern(dateString, "yyyy-MM-dd");
            } else if (dateString.matches("^\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}$")) {
                return SharkDateTimeUtil.parseWithPattern(dateString, "yyyy-MM-dd HH:mm");
            } else if (dateString.matches("^\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}$")) {
                return SharkDateTimeUtil.parseWithPattern(dateString, "yyyy-MM-dd HH:mm:ss");
            }

            return null;
        }
    }

    private static class DateTimeJsonSerializer implements JsonSerializer<DateTime> {

        @Override
        public JsonElement serialize(final DateTime src, Type type, JsonSerializationContext context) {
            return serializeDateTime(src, type, context);
        }

        public JsonElement serializeDateTime(final DateTime src, Type type, JsonSerializationContext context) {
            // Milliseconds are dropped: a DateTime at 1421917896500 ms is written as 1421917896.
            return new JsonPrimitive(Long.valueOf(SharkDateTimeUtil.toEpochSeconds(src)));
        }

    }
}
