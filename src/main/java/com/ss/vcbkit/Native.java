package com.ss.vcbkit;

/**
 * Entry points of the vcbasekit native library (loaded by VCBaseKitLoader).
 */
class Native {
    /**
     * The native library must be loaded before this call, or it throws UnsatisfiedLinkError.
     */
    static native void setHubbleTrace(long spanID, long traceID);
}
