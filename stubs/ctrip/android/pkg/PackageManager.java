// Stand-in for the maker's package updater (ctrip.android.pkg.PackageManager): there is no package server;
// it installs every module bundled under assets/webapp.
package ctrip.android.pkg;

import android.content.Context;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.threadUtils.ThreadUtils;

public class PackageManager {
    public static void requestAndDownloadNewestPackagesIfNeed() {
        ThreadUtils.runOnBackgroundThread(() -> {
            Context c = FoundationContextHolder.getContext();
            if (c == null) return;
            try {
                String[] names = c.getAssets().list("webapp");
                if (names == null) return;
                for (String n : names) {
                    if (n.endsWith(".zip")) PackageInstallManager.installPackageForProduct(n.substring(0, n.length() - 4));
                }
            } catch (Exception ignored) {
            }
        });
    }
}
