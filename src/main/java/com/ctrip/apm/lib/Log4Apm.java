/*
 * Routes log and trace calls to a Logger and a Tracer installed through the package-private
 * setters, and silently drops calls made before a sink is set. The log overloads fill a
 * String.format template after turning each argument into text: null, strings and numbers through
 * String.valueOf, and any other object as Gson JSON. Both sinks live in static fields that all
 * callers share.
 */
package com.ctrip.apm.lib;

import com.ctrip.apm.lib.util.GsonUtil;

import java.util.Map;

/**
 * APM 日志/跟踪
 */
public class Log4Apm {
    /**
     * Null until setLogger runs; each log overload checks it before formatting, so no formatting
     * work is done while there is no sink.
     */
    private static Logger logger = null;
    private static Tracer tracer = null;

    static void setLogger(Logger logger) {
        Log4Apm.logger = logger;
    }

    static void setTracer(Tracer tracer) {
        Log4Apm.tracer = tracer;
    }

    /**
     * Trace 记录
     */
    public static void trace(String eventName, Map<String, Object> tag) {
        // Events are dropped, not queued, when no tracer is set, so anything traced before
        // setTracer is lost.
        if (tracer != null) {
            tracer.trace(eventName, tag);
        }
    }

    /**
     * 日志记录
     */
    public static void log(String template) {

        if (logger != null) {
            logger.write(template);
        }

    }

    /**
     * 日志记录
     */
    public static void log(String template, Object arg1) {
        if (logger != null) {
            // Every argument reaches String.format as a String, so each placeholder must be %s; a
            // %d would throw IllegalFormatConversionException, while a map such as {a=1} prints as
            // the JSON {"a":1}.
            logger.write(String.format(template, formatArg(arg1)));
        }
    }

    /**
     * 日志记录
     */
    public static void log(String template, Object arg1, Object arg2) {
        if (logger != null) {
            logger.write(String.format(template, formatArg(arg1), formatArg(arg2)));
        }
    }

    /**
     * 日志记录
     */
    public static void log(String template, Object arg1, Object arg2, Object arg3) {

        if (logger != null) {
            logger.write(String.format(template, formatArg(arg1), formatArg(arg2), formatArg(arg3)));
        }

    }

    /**
     * 日志记录
     */
    public static void log(String template, Object arg1, Object arg2, Object arg3, Object arg4) {

        if (logger != null) {
            logger.write(String.format(template, formatArg(arg1), formatArg(arg2), formatArg(arg3), formatArg(arg4)));
        }

    }

    // null、字符串和数字直接输出,其他对象序列化为 JSON
    private static String formatArg(Object arg) {
        if (arg == null || arg instanceof String || arg instanceof Number) {
            return String.valueOf(arg);
        }
        return GsonUtil.getGson().toJson(arg);
    }

    /**
     * 返回对象的简单类名, 对象为 null 时返回 "null"
     *
     * @param obj 对象
     * @return 简单类名
     */
    public static String getSimpleTypeName(Object obj) {
        if (obj == null) {
            return "null";
        } else {
            return obj.getClass().getSimpleName();
        }
    }

    /**
     * Receives the finished message, already formatted, with no further arguments.
     */
    public interface Logger {
        void write(String msg);
    }

    public interface Tracer {
        void trace(String eventName, Map<String, Object> map);
    }
}
