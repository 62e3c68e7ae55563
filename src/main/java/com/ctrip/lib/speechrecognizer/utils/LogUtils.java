/*
 * Routes SDK log messages to logcat, to a daily text file, or to both, depending on the switches
 * in CommonUtils. Every level and overload funnels into print. print returns at once when both
 * outputs are off; otherwise it prefixes the message with the calling file, line and thread id
 * through buildLogMessage, then writes it. Any exception inside logging is reported to logcat and
 * never reaches the caller.
 */
package com.ctrip.lib.speechrecognizer.utils;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtils {

    private final static String TAG = "SpeechRecognizer";
    /**
     * Cached log directory, filled lazily from CommonUtils.getLogDir on the first file write that
     * has a context, and kept for later calls.
     */
    private static String logDir;


    public static void debug(String message) {
        debug(TAG, message);
    }

    public static void error(String message) {
        error(TAG, message);
    }

    public static void warn(String message) {
        warn(TAG, message);
    }

    public static void verbose(String message) {
        verbose(TAG, message);
    }

    public static void info(String message) {
        info(TAG, message);
    }

    public static void debug(String tag, String message) {
        print(Log.DEBUG, tag, message);
    }

    public static void error(String tag, String message) {
        print(Log.ERROR, tag, message);
    }

    public static void warn(String tag, String message) {
        print(Log.WARN, tag, message);
    }

    public static void verbose(String tag, String message) {
        print(Log.VERBOSE, tag, message);
    }

    public static void info(String tag, String message) {
        print(Log.INFO, tag, message);
    }

    private static void print(int logType, String tag, String message) {
        try {
            if (!CommonUtils.isConsoleLogEnabled() && !CommonUtils.isFileLogEnabled()) {
                return;
            }
            String msg = buildLogMessage(message);
            if (CommonUtils.isConsoleLogEnabled()) {
                switch (logType) {
                    case Log.DEBUG:
                        Log.d(tag, msg);
                        break;
                    case Log.ERROR:
                        Log.e(tag, msg);
                        break;
                    case Log.WARN:
                        Log.w(tag, msg);
                        break;
                    case Log.VERBOSE:
                        Log.v(tag, msg);
                        break;
                    case Log.INFO:
                        Log.i(tag, msg);
                        break;
                    // Unknown levels fall back to verbose output.
                    default:
                        Log.v(tag, msg);
                        break;
                }
            }
            if (CommonUtils.isFileLogEnabled()) {
                writeToFile(msg);
            }
        } catch (Exception e) {
            Log.e("SpeechRecognizer", "logutils throw exception, message = " + e.getMessage());
        }
    }

    /*
     * Log信息前缀格式化
     */
    private static String buildLogMessage(String msg) {
        // 下标6为调用日志方法的位置
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // The index is fixed, so each wrapper method between the caller and this one counts toward
        // it; adding or removing a wrapper changes which frame is reported. When the stack is too
        // short, the message is returned without a prefix.
        if (trace == null || trace.length - 1 < 6 || trace[6] == null) {
            if (TextUtils.isEmpty(msg)) {
                return " Information is not available ";
            }
            return msg;
        }
        // Blank messages are replaced by a placeholder so the prefix is never followed by nothing.
        if (null == msg || msg.trim().length() == 0) {
            msg = " Information is not available ";
        }
        String logInfo = " ThreadID:" + Thread.currentThread().getId() + " " + msg;
        StringBuilder name = new StringBuilder();
        int lineNumber = trace[6].getLineNumber();
        if (lineNumber > 0) {
            name.append(":");
            name.append(lineNumber);
            name.append("] ");
        } else {
            name.append("]");
        }
        name.append(logInfo);
        String fileName = trace[6].getFileName();
        if (!TextUtils.isEmpty(fileName)) {
            name.insert(0, "[" + fileName.replace(".java", ""));
        } else {
            name.insert(0, "[");
        }
        return name.toString();
    }

    private static void writeToFile(String logstr) {
        try {
            if (TextUtils.isEmpty(logDir)) {
                if (CommonUtils.getContext() == null) {
                    return;
                }
                logDir = CommonUtils.getLogDir();
            }
            // In PRO, getLogDir returns null, so logDir stays empty and every call returns here
            // without touching the disk.
            if (TextUtils.isEmpty(logDir)) {
                return;
            }
            java.io.File f = new java.io.File(logDir);
            // Creates any missing parent directories before the file is opened.
            if (!f.exists()) {
                f.mkdirs();
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date now = new Date();
            String strDate = sdf.format(now);
            // One file per day, named from the current date in yyyy-MM-dd form followed by
            // "-log.txt".
            String logFile = logDir + File.separator + strDate + "-log.txt";
            File dfile = new File(logFile);
            if (!dfile.exists()) {
                dfile.createNewFile();
            }
            DateFormat formatter = new DateFormat();
            CharSequence timem = DateFormat.format("EEEE, MMMM dd, yyyy kk:mm", System.currentTimeMillis());
            String strWriteLog = "time: " + timem.toString() + ";  info:" + logstr + "\n";
            // Opens the file in append mode, so each message is added to the end of the day's
            // file; the stream is closed even if the write fails.
            FileOutputStream fos = new FileOutputStream(logFile, true);
            try {
                fos.write(strWriteLog.getBytes());
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            Log.e("imlib", "writeFile throw exception; message = " + e.getMessage());
        }
    }
}
