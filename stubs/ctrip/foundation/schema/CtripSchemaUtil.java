// Stand-in for the maker's URL-scheme dispatcher (ctrip.foundation.schema.CtripSchemaUtil): asks each registered handler in turn.
package ctrip.foundation.schema;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CtripSchemaUtil {
    public interface SchemaHandler {
        boolean openUrl(Context context, String url, String tag);
    }

    private static final List<SchemaHandler> HANDLERS = new CopyOnWriteArrayList<>();

    public static void addSchemaHandler(SchemaHandler handler) {
        if (handler != null && !HANDLERS.contains(handler)) HANDLERS.add(handler);
    }

    /** True when a handler took the URL. */
    public static boolean openUrl(Context context, String url, String tag) {
        for (SchemaHandler h : HANDLERS) {
            if (h.openUrl(context, url, tag)) return true;
        }
        return false;
    }
}
