package com.ctrip.ibu.localization.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LocalizationFileUtil {

    /**
     * write the stream into the database file of the given name and close both streams
     *
     * @param stream             source stream
     * @param privateDbExtension database file name
     */
    public static void writeDatabaseFile(Context context, InputStream stream, String privateDbExtension) throws IOException {
        // Exceptions while opening or copying reach the caller, so it learns of a partial or
        // missing file.
        OutputStream out = null;
        try {
            File outFile = context.getDatabasePath(privateDbExtension);
            out = new FileOutputStream(outFile);
            copyStream(stream, out);
        } finally {
            try {
                // The caller's input stream is closed here too.
                if (null != stream) {
                    stream.close();
                }

                if (null != out) {
                    out.close();
                }
            } catch (Exception e) {

            }
        }
    }

    public static void copyStream(InputStream ins, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int len = -1;
        // read blocks until at least one byte is available or returns -1, so the loop ends only at
        // end of stream. The output is flushed but not closed.
        while ((len = ins.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
        out.flush();
    }

}
