/*
 * Process-wide singleton that stores one PluginResult for each consumer outcome reported for an
 * uncaught exception. Each record holds the consumer's simple class name, the thread name, the
 * boolean result and the exception's simple class name. Records accumulate in insertion order, and
 * getFollowResult returns that same list.
 */
package com.bytedance.platform.godzilla.common;

import java.util.ArrayList;
import java.util.List;

public class AnalysisResultRecorder {
  private static AnalysisResultRecorder instance = new AnalysisResultRecorder();

  private List<PluginResult> results = new ArrayList<>();

  public void addAnalysisResult(Thread t, Throwable e, UncaughtExceptionConsumer uncaughtExceptionConsumer,
                                boolean result) {

    // A null thread, exception or consumer throws while the record is built; that throwable is
    // swallowed, so nothing is added.
    try {
      results.add(new PluginResult(uncaughtExceptionConsumer.getClass().getSimpleName(),
              t.getName(),
              result,
              e.getClass().getSimpleName()));
    }catch (Throwable ignore){

    }
  }

  public static AnalysisResultRecorder getInstance() {
    return instance;
  }

  public List<PluginResult> getFollowResult() {
    return results;
  }

  public static class PluginResult {
    private String mPluginName;
    private String mThreadName;

    /**
     * The boolean the consumer returned for this exception.
     */
    private boolean mResult;

    private String mException;

    public PluginResult(String pluginName, String threadName, boolean result, String exception) {
      this.mPluginName = pluginName;
      this.mThreadName = threadName;
      this.mResult = result;
      this.mException = exception;

    }

    @Override
    public String toString() {
      return "Data{" +
              "mPluginName='" + mPluginName + '\'' +
              ", mThreadName='" + mThreadName + '\'' +
              ", mResult=" + mResult +
              ", mException='" + mException + '\'' +
              '}';
    }
  }


}
