package com.ctrip.apm.lib.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP compression of report payloads.
 */
public class GZipUtil {

    /**
     * The gzip-compressed bytes; an empty array for null input or when compression fails.
     */
    public static byte[] compress(byte[] data) {
        if (data == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            return new byte[0];
        }
        return out.toByteArray();
    }
}
