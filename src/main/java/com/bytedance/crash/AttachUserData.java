package com.bytedance.crash;

import java.util.Map;

/**
 * Gives extra key-value data that is added to a crash report of the given type when it is made.
 */
public interface AttachUserData {

    /**
     * Asked per report with its type, so the data can differ by crash type.
     */
    Map<? extends String, ? extends String> getUserData(CrashType type);
}
