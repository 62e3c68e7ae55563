// Stand-in for the share module's helpers (ctrip.business.share.util.CTUtil): the folder for share images and a
// short toast.
package ctrip.business.share.util;

import android.content.Context;
import android.widget.Toast;

import java.io.File;

public class CTUtil {
    /** The folder share images are written to (created if missing); null without a context. */
    public static File mkShareDir(Context context) {
        if (context == null) return null;
        File base = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        File dir = new File(base, "share");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static void showToast(Context context, String message) {
        if (context != null && message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
