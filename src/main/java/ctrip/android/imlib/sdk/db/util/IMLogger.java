/*
 * Wraps Android logcat with a single shared instance that filters by level and prefixes each
 * message with a timestamp, the calling file, line and method, and the thread id. The static
 * logLevel and isDebug gate every output method, and since isDebug starts false, nothing is logged
 * until setEnableLog(true). A ReentrantLock serializes message building and writing, and the
 * setters take it as well.
 */
package ctrip.android.imlib.sdk.db.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class IMLogger {

    /**
     * VERBOSE is the lowest Android level, so by default every level passes once logging is
     * enabled.
     */
    private static int logLevel = Log.VERBOSE;

    /**
     * Starts false, which keeps all output off until setEnableLog(true).
     */
    private static boolean isDebug;

    private static IMLogger inst;
    private String tagName = "IMLogger";
    private Lock lock = new ReentrantLock();

    private IMLogger() {
    }

    /**
     * Every caller gets the same instance, and the tag stays "IMLogger" whatever class is passed.
     */
    public static synchronized IMLogger getLogger(Class<?> clazz) {
        if (inst == null) {
            inst = new IMLogger();
        }
        return inst;
    }

    // 获取方法名以及调用的行数
    private String getFunctionName() {
        // Walks the stack from the top, skipping native frames, Thread frames such as
        // getStackTrace itself, and this logger's own frames; the first frame left is the code
        // that called the logger.
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();

        if (sts == null) {
            return null;
        }

        for (StackTraceElement st : sts) {
            if (st.isNativeMethod()) {
                continue;
            }

            if (st.getClassName().equals(Thread.class.getName())) {
                continue;
            }

            if (st.getClassName().equals(this.getClass().getName())) {
                continue;
            }

            return "[" + st.getFileName() + ":" + st.getLineNumber() + ", " + st.getMethodName() + "]";
        }

        return null;
    }

    // 生成带时间、方法名以及调用行数的日志内容
    private String createMessage(String msg) {
        String functionName = getFunctionName();
        long tid = Thread.currentThread().getId();
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe,
        // between threads.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault());
        String currentDate = df.format(new Date());
        // When no caller frame is found, the thread id is dropped too. Otherwise the result reads
        // "<timestamp> - [File.java:42, method] - <tid> - msg".
        String message = (functionName == null ? msg : (functionName + " - " + String.valueOf(tid) +
                " - " + msg));
        message = currentDate + " - " + message;
        return message;
    }

    public void i(String format, Object... args) {
        // Log.INFO is 4 and Log.WARN is 5, so after setLevel(Log.WARN) calls to i, d and v print
        // nothing.
        if (logLevel <= Log.INFO && isDebug) {
            lock.lock();
            try {

                String message = createMessage(getInputString(format, args));
                Log.i(tagName, message);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }

    public void v(String format, Object... args) {
        if (logLevel <= Log.VERBOSE && isDebug) {
            lock.lock();
            try {
                String message = createMessage(getInputString(format, args));
                Log.v(tagName, message);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }

    public void d(String format, Object... args) {
        if (logLevel <= Log.DEBUG && isDebug) {
            lock.lock();
            try {
                String message = createMessage(getInputString(format, args));
                Log.d(tagName, message);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }

    public void e(String format, Object... args) {
        if (logLevel <= Log.ERROR && isDebug) {
            lock.lock();
            try {
                String message = createMessage(getInputString(format, args));
                Log.e(tagName, message);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * A null format yields a placeholder. String.format throws on a bad pattern or mismatched
     * arguments, and each caller catches and prints that.
     */
    private String getInputString(String format, Object... args) {
        String string;
        if (format == null ) {
            string = "null log format";
        } else {
            string = String.format(format, args);
        }
        return string;
    }

    /**
     * Prints the exception and then one "[ File:line ]" line per stack frame, without method
     * names, joined by CRLF. If building the trace fails, the logged exception's own stack is
     * printed instead.
     */
    public void error(Exception excp) {
        if (logLevel <= Log.ERROR && isDebug) {
            StringBuffer errorTrace = new StringBuffer();

            lock.lock();
            try {
                String functionName = getFunctionName();
                StackTraceElement[] steArray = excp.getStackTrace();

                if (functionName != null) {
                    errorTrace.append(functionName + " - " + excp + "\r\n");
                } else {
                    errorTrace.append(excp + "\r\n");
                }

                if (steArray != null && steArray.length > 0) {
                    for (StackTraceElement ste : steArray) {
                        if (ste != null) {
                            errorTrace.append("[ " + ste.getFileName() + ":" + ste.getLineNumber()
                                    +
                                    " ]" +
                                    "\r\n");
                        }
                    }
                }

                Log.e(tagName, errorTrace.toString());
            } catch (Exception e) {
                excp.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }

    public void w(String format, Object... args) {
        if (logLevel <= Log.WARN && isDebug) {
            lock.lock();
            try {
                String message = createMessage(getInputString(format, args));
                Log.w(tagName, message);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * The level and the enable flag are static, so these setters change filtering for every user
     * of the logger.
     */
    public void setLevel(int level) {
        lock.lock();
        try {
            logLevel = level;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    public void setEnableLog(boolean b) {
        lock.lock();
        try {
            isDebug = b;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }
}
