/*
 * A static logging facade that forwards each level's tag, message and format arguments to a sink
 * captured from Logger.sLog. Every method checks the sink for null first, so when no sink was set,
 * all logging is silently dropped.
 */
package com.bytedance.apm.logging;

public class ApmLogger {

  /**
   * Read once when the class initializes, and nothing in this class reassigns it.
   */
  private static Logger.LogSink delegate = Logger.sLog;

  private ApmLogger() {}

  public static void i(String tag, String msg, Object... format) {
    if (delegate != null) {
      delegate.i(tag, msg, format);
    }
  }

  public static void v(String tag, String msg, Object... format) {
    if (delegate != null) {
      delegate.v(tag, msg, format);
    }
  }

  public static void w(String tag, String msg, Object... format) {
    if (delegate != null) {
      delegate.w(tag, msg, format);
    }
  }

  public static void d(String tag, String msg, Object... format) {
    if (delegate != null) {
      delegate.d(tag, msg, format);
    }
  }

  public static void printErrStackTrace(String tag, Throwable tr, String format,
      Object... args) {
    if (delegate != null) {
      delegate.printErrStackTrace(tag, tr, format, args);
    }
  }

  public static void e(String tag, String msg, Object... format) {
    if (delegate != null) {
      delegate.e(tag, msg, format);
    }
  }
}
