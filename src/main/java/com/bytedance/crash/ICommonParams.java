package com.bytedance.crash;

import java.util.List;
import java.util.Map;

/**
 * The app's common parameters, read by the crash monitor for every report header.
 */
public interface ICommonParams {

    /**
     * For a Java crash the report is built on the crashing thread, so these are read there.
     */
    Map<String, Object> getCommonParams();

    String getDeviceId();

    long getUserId();

    String getSessionId();

    List<String> getPatchInfo();

    Map<String, Integer> getPluginInfo();
}
