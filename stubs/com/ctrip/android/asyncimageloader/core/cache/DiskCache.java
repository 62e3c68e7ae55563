// Stand-in for the maker's async image loader's disk cache (com.ctrip.android.asyncimageloader.core.cache
// .DiskCache): one file per URL (named by the URL's MD5) in a cache directory.
package com.ctrip.android.asyncimageloader.core.cache;

import java.io.File;
import java.security.MessageDigest;

public class DiskCache {
    private final File dir;

    public DiskCache(File dir) {
        this.dir = dir;
    }

    /** The cache file for the URL (it may not exist yet). */
    public File get(String url) {
        if (url == null) return null;
        return new File(dir, md5(url));
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(s.hashCode());
        }
    }
}
