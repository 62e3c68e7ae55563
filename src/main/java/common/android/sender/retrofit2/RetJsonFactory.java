/*
 * Builds the Gson instances used to convert bodies; RetSenderFoundation passes create() to
 * RetGsonConverterFactory. create() adds per-field exclusion checks for writing and reading, the
 * date format "yyyy-MM-dd HH:mm:ss", pretty printing, RetGsonNullStringToEmptyAdapterFactory and
 * an adapter for RetGMTCalendar. create4GsonBuilder has the same format, printing and adapter
 * factory, but neither the exclusion checks nor the RetGMTCalendar adapter.
 */
package common.android.sender.retrofit2;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import common.android.sender.retrofit2.lang.GsonIgnore;
import common.android.sender.retrofit2.lang.RetGMTCalendar;
import common.android.sender.retrofit2.lang.RetGMTCalendarTypeAdapter;
import common.android.sender.retrofit2.lang.RetGsonNullStringToEmptyAdapterFactory;

import retrofit2.Converter;

public class RetJsonFactory extends Converter.Factory {
    public static Gson create() {
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // A field is left out of output when GsonIgnore asks to skip
                        // serialization; otherwise the Expose check decides, and a field with
                        // neither annotation is always written.
                        final GsonIgnore ignore = f.getAnnotation(GsonIgnore.class);
                        // 取消 序列化 过滤
                        if (ignore != null && ignore.ignoreSerialize()) {
                            return true;
                        }
                        final Expose expose = f.getAnnotation(Expose.class);
                        // Expose only excludes a field when present with serialize set to false;
                        // without excludeFieldsWithoutExposeAnnotation, unannotated fields still
                        // pass.
                        return expose != null && !expose.serialize();
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        // No whole type is excluded; only the per-field checks apply.
                        return false;
                    }
                })
                .addDeserializationExclusionStrategy(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Mirrors the serialization check with ignoreDeserialize and
                        // Expose.deserialize, so a field can be written but not read, or the
                        // reverse.
                        final GsonIgnore ignore = f.getAnnotation(GsonIgnore.class);
                        // 取消 反序列化 过滤
                        if (ignore != null && ignore.ignoreDeserialize()) {
                            return true;
                        }
                        final Expose expose = f.getAnnotation(Expose.class);
                        return expose != null && !expose.deserialize();
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .enableComplexMapKeySerialization()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .setPrettyPrinting()
                .registerTypeAdapterFactory(new RetGsonNullStringToEmptyAdapterFactory())
                .registerTypeAdapter(RetGMTCalendar.class, new RetGMTCalendarTypeAdapter())
                .create();
    }

    public static Gson create4GsonBuilder() {
        return new GsonBuilder()
                .enableComplexMapKeySerialization()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .setPrettyPrinting()
                .registerTypeAdapterFactory(new RetGsonNullStringToEmptyAdapterFactory())
                .create();
    }
}
