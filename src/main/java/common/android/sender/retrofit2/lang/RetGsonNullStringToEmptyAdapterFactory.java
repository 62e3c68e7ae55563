/*
 * Gson factory that supplies RetGsonStringNullAdapter for String values only.
 */
package common.android.sender.retrofit2.lang;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * <pre>
 * @describe : string null 转换到 ""
 * *
 *
 * </pre>
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RetGsonNullStringToEmptyAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<T> rawType = (Class<T>) type.getRawType();
        // Returning null tells Gson that this factory does not handle the type, so every
        // non-String type falls through to the next registered factory.
        if (rawType != String.class) {
            return null;
        }
        return (TypeAdapter<T>) new RetGsonStringNullAdapter();
    }
}
