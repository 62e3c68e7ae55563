// Stand-in for the maker's package-kind helper (ctrip.android.basebusiness.env.Package): a packaged
// (release) build is one whose application is not debuggable.
package ctrip.android.basebusiness.env;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import ctrip.foundation.FoundationContextHolder;

public class Package {
    private static boolean notDebuggable() {
        Context c = FoundationContextHolder.getContext();
        if (c == null) return true;
        ApplicationInfo info = c.getApplicationInfo();
        return info == null || (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    public static boolean isMCDPackage() {
        return notDebuggable();
    }

    public static boolean isMCDReleasePackage() {
        return notDebuggable();
    }
}
