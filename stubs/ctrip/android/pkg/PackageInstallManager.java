// Stand-in for the maker's package installer (ctrip.android.pkg.PackageInstallManager): installs a module
// bundled in the app's assets (webapp/<module>.zip) into PackageUtil's work directory.
package ctrip.android.pkg;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.FoundationContextHolder;

public class PackageInstallManager {
    /** True when the module is installed afterwards (already present, or unpacked from assets). */
    public static synchronized boolean installPackageForProduct(String moduleName) {
        if (moduleName == null) return false;
        File target = new File(PackageUtil.getHybridModuleDirectoryPath(moduleName));
        if (target.isDirectory()) return true;
        Context c = FoundationContextHolder.getContext();
        if (c == null) return false;
        try (InputStream in = c.getAssets().open("webapp/" + moduleName + ".zip");
             ZipInputStream zip = new ZipInputStream(in)) {
            String root = target.getCanonicalPath() + File.separator;
            ZipEntry e;
            byte[] buf = new byte[8192];
            while ((e = zip.getNextEntry()) != null) {
                File out = new File(target, e.getName());
                if (!out.getCanonicalPath().startsWith(root)) continue;
                if (e.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zip.read(buf)) > 0) os.write(buf, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            return target.isDirectory();
        }
    }
}
