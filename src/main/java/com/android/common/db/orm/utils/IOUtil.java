/*
 * Static stream, cursor and file helpers: closing that logs instead of throwing, reading a whole
 * stream into bytes or a string, reading a fixed-length slice after a skip, writing a string in a
 * charset, copying one stream into another, and recursive deletion. Read, write and copy methods
 * wrap unbuffered streams in buffers, but none of them closes the caller's streams. The caller
 * keeps ownership and must close them itself, for example with closeQuietly.
 */
package com.android.common.db.orm.utils;

import android.database.Cursor;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * IO流工具类
 */
public class IOUtil {

    /**
     * Only static members are offered, so instances are blocked.
     */
    private IOUtil() { }

    /**
     * 关闭输入输出流
     *
     * @param closeable 关闭
     */
    public static void closeQuietly(Closeable closeable) {
        // Null is ignored so callers can close in a finally block without a check.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable e) {
            Logger.d(e);
        }
    }

    /**
     * 关闭
     */
    public static void closeQuietly(Cursor cursor) {
        // A cursor that is already closed is skipped rather than closed twice.
        if (cursor == null || cursor.isClosed()) {
            return;
        }
        try {
            cursor.close();
        } catch (Throwable e) {
            Logger.d(e);
        }
    }

    static public byte[] readBytes(InputStream inputStream) throws IOException {
        // The stream is wrapped only when it is not already buffered, which avoids a second layer
        // of buffering.
        if (!(inputStream instanceof BufferedInputStream)) {
            inputStream = new BufferedInputStream(inputStream);
        }

        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int length = 0;
            // Data is read in 1024-byte chunks until read returns -1. For example, 2500 bytes
            // arrive as 1024, 1024 and 452.
            while ((length = inputStream.read(buf)) != -1) {
                baos.write(buf, 0, length);
            }
            return baos.toByteArray();
        } finally {
            closeQuietly(baos);
        }
    }

    public static byte[] readBytes(InputStream inputStream, long skip, int length)
            throws IOException {
        // skip may skip fewer bytes than asked, so the remainder is subtracted and retried. A
        // request of 100 may skip 60 and then 40. The loop stops as soon as skip returns 0, and
        // reading then starts wherever the stream is.
        if (skip > 0) {
            long skipped = 0;
            while (skip > 0 && (skipped = inputStream.skip(skip)) > 0) {
                skip -= skipped;
            }
        }

        // A negative length makes the array allocation throw NegativeArraySizeException.
        byte[] data = new byte[length];
        // Bytes are read one at a time, so a short read cannot leave gaps. An IOException is
        // thrown if the stream ends before length bytes have been read.
        for (int i = 0; i < length; i++) {
            int b = inputStream.read();
            if (b == -1) {
                throw new IOException("unexpected end of stream");
            }
            data[i] = (byte) b;
        }

        return data;
    }

    static public String readStr(InputStream inputStream) throws IOException {
        return readStr(inputStream, "UTF-8");
    }

    static public String readStr(InputStream inputStream, String charset) throws IOException {
        // A null or empty charset falls back to UTF-8. An unknown charset name makes
        // InputStreamReader throw UnsupportedEncodingException.
        charset = TextUtils.isEmpty(charset) ? "UTF-8" : charset;

        if (!(inputStream instanceof BufferedInputStream)) {
            inputStream = new BufferedInputStream(inputStream);
        }

        Reader in = new InputStreamReader(inputStream, charset);
        StringBuilder buf = new StringBuilder();
        char[] chars = new char[1024];
        int count;

        // read returns -1 at the end of the stream, so the loop keeps going for any count of zero
        // or more.
        while ((count = in.read(chars)) >= 0) {
            buf.append(chars, 0, count);
        }

        return buf.toString();
    }

    static public void writeStr(OutputStream outputStream, String str) throws IOException {
        writeStr(outputStream, str, "UTF-8");
    }

    /**
     * @param charset      缺省为UTF-8
     */
    static public void writeStr(OutputStream outputStream, String str, String charset) throws IOException {
        charset = TextUtils.isEmpty(charset) ? "UTF-8" : charset;

        Writer out = new OutputStreamWriter(outputStream, charset);
        out.write(str);
        // The flush pushes the writer's encoded characters into outputStream. The writer is not
        // closed, so outputStream stays open for the caller.
        out.flush();
    }

    static public void copy(InputStream input, OutputStream output) throws IOException {
        if (!(input instanceof BufferedInputStream))
            input = new BufferedInputStream(input);

        if (!(output instanceof BufferedOutputStream))
            output = new BufferedOutputStream(output);

        byte[] buf = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buf)) != -1) {
            output.write(buf, 0, bytesRead);
        }

        // The flush is needed because output may be a local BufferedOutputStream wrapper. Without
        // it, the last partly filled buffer would never reach the caller's stream.
        output.flush();
    }

    /**
     * 删除文件或者文件夹
     */
    public static boolean deleteFileOrDir(File file) {
        // A null or missing file counts as already deleted, so the method returns true.
        if (file == null || !file.exists()) {
            return true;
        }

        if (file.isFile()) {
            return file.delete();
        }

        // listFiles returns null for a non-directory or on an I/O error. The results of deleting
        // the children are ignored, but if any child remains, the final delete of the directory
        // fails and false is returned.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFileOrDir(f);
            }
        }

        return file.delete();
    }
}
