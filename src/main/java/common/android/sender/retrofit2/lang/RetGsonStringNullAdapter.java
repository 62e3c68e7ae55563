/*
 * Gson adapter for String fields that never produces null: a null field is written as the JSON
 * string "", and a JSON null is read back as "". Booleans are also accepted where a string is
 * expected.
 */
package common.android.sender.retrofit2.lang;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * String 的 TypeAdapter：null 读写为 ""
 */
public class RetGsonStringNullAdapter extends TypeAdapter<String> {

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        // The JSON output therefore carries "" instead of null for every String this adapter
        // handles.
        out.value(value == null ? "" : value);
    }

    @Override
    public String read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return "";
        }
        if (in.peek() == JsonToken.BOOLEAN) {
            // Gives "true" or "false", so a server that sends a boolean for a string field does
            // not break parsing.
            return String.valueOf(in.nextBoolean());
        }
        // nextString also accepts numbers, so 12 reads as "12"; an object or array here makes it
        // throw.
        return in.nextString();
    }
}
