package com.bytedance.platform.godzilla.common;

import android.util.Log;

/**
 * 自定义日志打印工具类...
 */
public final class Logger2 {

    /**
     * 自定义日志输出标志位
     */
    public static boolean isDebug = false;
    /**
     * 日志输出级别...
     */
    private static Level logLevel = Level.INFO;
    /**
     * 日志输出发起方...
     */
    private static LogPrinter printer = new LogPrinter() {
        // Default printer that forwards to android.util.Log after mapping the level to its
        // priority.
        @Override
        public void println(String tag, String msg, Level level) {
            Log.println(toAndroidPriority(level), tag, msg);
        }

        private int toAndroidPriority(Level level) {
            switch (level) {
                case DEBUG:
                    return Log.DEBUG;
                case INFO:
                    return Log.INFO;
                case WARNING:
                    return Log.WARN;
                case ERROR:
                    return Log.ERROR;
                // Only NONE reaches this case, and println already filters it unless logLevel is
                // NONE.
                default:
                    return Log.VERBOSE;
            }
        }
    };

    /**
     * 给一个默认构造器，防止擅自调用.
     */
    private Logger2() {
    }

    /**
     * 若当前为调试模式，则可以进行日志打印记录...
     *
     * @return 调试模式标志位
     */
    public static boolean debug() {
        // Independent of logLevel unless setLogLevel(DEBUG) was called.
        return isDebug;
    }

    /**
     * 自定义设置日志输出级别
     * @param level 日志输出级别
     */
    public static void setLogLevel(Level level) {
        logLevel = level;
        // Only DEBUG turns the flag on; setting a higher level later never clears it.
        if (level == Level.DEBUG) {
            isDebug = true;
        }
    }

    /**
     * 设置日志打印器...
     *
     * @param log 自定义日志打印器
     */
    public static void setLog(LogPrinter log) {
        // A null printer makes every log call that passes the level check throw.
        printer = log;
    }

    /**
     * error级别的日志输出
     * @param tag TAG标签
     * @param format 输出内容格式
     * @param args 格式内容占位参数列表
     */
    public static void e(String tag, String format, Object... args) {
        // A format/args mismatch throws from String.format before the level check, so even
        // filtered calls pay for the formatting.
        println(tag, String.format(format, args), Level.ERROR);
    }

    /**
     * error级别的日志输出
     * @param tag TAG标签
     * @param msg 输出的日志内容
     */
    public static void e(String tag, String msg) {
        println(tag, msg, Level.ERROR);
    }

    /**
     * warn级别的日志输出
     * @param tag TAG标签
     * @param format 输出内容格式
     * @param args 格式内容占位参数列表
     */
    public static void w(String tag, String format, Object... args) {
        println(tag, String.format(format, args), Level.WARNING);
    }

    public static void w(String tag, String msg) {
        println(tag, msg, Level.WARNING);
    }

    /**
     * info级别的日志输出
     * @param tag TAG标签
     * @param format 输出内容格式
     * @param args 格式内容占位参数列表
     */
    public static void i(String tag, String format, Object... args) {
        println(tag, String.format(format, args), Level.INFO);
    }

    public static void i(String tag, String msg) {
        println(tag, msg, Level.INFO);
    }

    /**
     * debug级别的日志输出
     * @param tag TAG标签
     * @param format 输出内容格式
     * @param args 格式内容占位参数列表
     */
    public static void d(String tag, String format, Object... args) {
        println(tag, String.format(format, args), Level.DEBUG);
    }

    public static void d(String tag, String msg) {
        println(tag, msg, Level.DEBUG);
    }

    /**
     * 当前发起的打印方法，会根据当前的Level调用到具体的实现中
     * @param tag TAG标签
     * @param msg 输出的日志内容
     * @param level 日志的输出等级
     */
    public static void println(String tag, String msg, Level level) {
        // Ordinal order DEBUG < INFO < WARNING < ERROR < NONE; with level INFO, DEBUG is dropped
        // and ERROR is printed.
        if (level.ordinal() >= logLevel.ordinal()) {
            printer.println(tag, msg, level);
        }
    }

    /**
     * 日志打印栈帧
     * @param tag TAG标签
     * @param throwable 抛出栈帧
     */
    public static void printStackTrace(String tag, Throwable throwable) {
        // A null throwable would throw at getMessage before the stack trace is built.
        printStackTrace(tag, throwable, null);
    }

    /**
     * 自定义日志打印栈帧
     * @param tag TAG标签
     * @param throwable 打印的异常栈帧
     * @param message 发起消息
     */
    public static void printStackTrace(String tag, Throwable throwable, String message) {
        StringBuilder builder = new StringBuilder();
        // With message "m" and a throwable "x", the output is "m\nx\n" followed by one frame per
        // line.
        builder.append(message == null ? "" : message + "\n")
                .append(throwable.getMessage()).append("\n")
                .append(getStackTraceString(throwable));
        println(tag, builder.toString(), Level.ERROR);
    }

    private static String getStackTraceString(Throwable throwable) {
        String stackStrace = "";
        if (throwable == null) {
            return "";
        }
        StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        if (stackTraceElements != null) {
            for (StackTraceElement stackTraceElement : stackTraceElements) {
                stackStrace += stackTraceElement.toString() + "\n";
            }
        }
        return stackStrace;
    }

    /**
     * 日志输出级别
     */
    public enum Level {
        //调试模式
        DEBUG,
        //提示信息
        INFO,
        //警告模式
        WARNING,
        //错误信息
        ERROR,
        //无任何信息
        NONE
    }
}
