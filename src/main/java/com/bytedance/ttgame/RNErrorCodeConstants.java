/*
 * Negative integer error codes for missing parameters, unsupported platforms and network failures.
 */
package com.bytedance.ttgame;

public class RNErrorCodeConstants {

    public static final int ERROR_MISSING_PARAMS = -3200001;
    public static final int ERROR_UNSUPPORT_PLATFORM = -3200002;

    public static final int ERROR_NETWORK = -3210001;

}
