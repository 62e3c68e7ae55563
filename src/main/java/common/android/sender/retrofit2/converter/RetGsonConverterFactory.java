/*
 * Builds Retrofit converters that use one shared Gson instance for both directions. Request
 * parameters are serialized to UTF-8 JSON by RetGsonRequestBodyConverter, using a TypeAdapter
 * resolved once for each declared parameter type. Response bodies are handed to
 * RetGsonResponseBodyConverter together with the target type. Both static create methods end in
 * the private constructor, so a null Gson is rejected before the factory is ever added to
 * Retrofit.
 */
package common.android.sender.retrofit2.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit 的 Gson 转换工厂：请求体写成 JSON，响应体由 RetGsonResponseBodyConverter 解析
 */
public class RetGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    private RetGsonConverterFactory(Gson gson) {
        // Fails fast here rather than at the first request, where both converters would otherwise
        // dereference the missing Gson.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    public static RetGsonConverterFactory create() {
        // A plain Gson applies no custom adapters, such as the null-to-empty String adapter,
        // unless one is registered through the other overload.
        return create(new Gson());
    }

    public static RetGsonConverterFactory create(Gson gson) {
        return new RetGsonConverterFactory(gson);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Built raw, which is why the unchecked and rawtypes warnings are suppressed; the
        // converter receives the full Type so it can handle generic response models.
        return new RetGsonResponseBodyConverter(gson, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Resolving the adapter here means Gson's lookup runs once per Retrofit method parameter,
        // not once per call.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new RetGsonRequestBodyConverter<>(gson, adapter);
    }
}
