/*
 * Gson factory that wraps every other adapter so that a value which fails to read is skipped
 * instead of aborting the whole parse. A failed write emits null instead.
 */
package common.android.sender.retrofit2.lang;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * <pre>
 * @describe : 对应Gson的反序列化处理
 *             解析单一对象要求返回数组时,异常处理并增加Class对象实例化序列化及反序列化策略
 * *
 *
 * </pre>
 */
public class SafeTypeAdapterFactory implements TypeAdapterFactory {

    @SuppressWarnings("rawtypes")
    @Override
    public TypeAdapter create(final Gson gson, final TypeToken type) {
        // getDelegateAdapter skips this factory, so the wrapper gets the adapter Gson would
        // otherwise use rather than wrapping itself again.
        final TypeAdapter delegate = gson.getDelegateAdapter(this, type);
        return new TypeAdapter() {

            @Override
            public void write(JsonWriter out, Object value) throws IOException {
                try {
                    delegate.write(out, value);
                } catch (IOException e) {
                    delegate.write(out, null);
                }
            }

            @Override
            public Object read(JsonReader in) throws IOException {
                try {
                    // On an I/O error or a state error, the current value is skipped and null is
                    // returned in its place.
                    return delegate.read(in);
                } catch (IOException e) {
                    in.skipValue();
                    return null;
                } catch (IllegalStateException e) {
                    in.skipValue();
                    return null;
                } catch (JsonSyntaxException e) {
                    in.skipValue();
                    // On a syntax error, a plain class type yields a fresh instance from its
                    // no-argument constructor, so a field expecting an object still gets an empty
                    // one. Generic types, and classes that cannot be instantiated, get null.
                    if (type.getType() instanceof Class) {
                        try {
                            return ((Class) type.getType()).newInstance();
                        } catch (Exception e1) {
                            return null;
                        }
                    }
                    return null;
                }
            }
        };
    }
}
