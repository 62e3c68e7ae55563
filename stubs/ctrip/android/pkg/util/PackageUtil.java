// Stand-in for the maker's hybrid-package helper (ctrip.android.pkg.util.PackageUtil): the work directory
// holding installed web/map packages (files/webapp_work/<module>) and a dialog describing a page's package.
package ctrip.android.pkg.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.io.File;

import ctrip.foundation.FoundationContextHolder;

public class PackageUtil {
    public static File webappWorkDir = resolveWorkDir();

    private static File resolveWorkDir() {
        Context c = FoundationContextHolder.getContext();
        File base = c != null ? c.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, "webapp_work");
    }

    public static String getHybridModuleDirectoryPath(String moduleName) {
        return new File(webappWorkDir, moduleName).getAbsolutePath();
    }

    /** Shows the URL and whether its module (the URL's first path segment) is installed. */
    public static void showPackageInfoForURL(Activity activity, String url) {
        if (activity == null || activity.isFinishing()) return;
        String module = null;
        if (url != null) {
            String path = android.net.Uri.parse(url).getPath();
            if (path != null) {
                String[] parts = path.split("/");
                for (String p : parts) if (p.length() > 0) { module = p; break; }
            }
        }
        File dir = module == null ? null : new File(webappWorkDir, module);
        String text = "URL: " + url + "\nModule: " + module + "\nInstalled: " + (dir != null && dir.isDirectory());
        new AlertDialog.Builder(activity).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
    }
}
