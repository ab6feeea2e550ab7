package com.bytedance.services.apm.api;

/**
 * Receives a source string paired with a trace id.
 */
public interface ResultListener {
  void onResult(String source, String traceId);
}
