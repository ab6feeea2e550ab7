package com.taptap.sdk.kit.internal.service;

import android.content.Context;

import com.taptap.sdk.kit.ITapTapOptionsInternal;
import com.taptap.sdk.kit.TapTapSdkBaseOptions;

import java.util.Map;

/**
 * A TapTap module started with the SDK: named by getModuleName, started by init with the base
 * options and its own, and called by name through execute.
 */
public interface ITapAutoService {

    String getModuleName();

    /** The module's options read from a string; null when it has none. */
    ITapTapOptionsInternal parseOptionFromString(String optionString);

    /**
     * The default init does nothing and reports success; TapTapSdkInner logs the result and goes
     * on either way.
     */
    default boolean init(Context context, TapTapSdkBaseOptions baseOptions, ITapTapOptionsInternal options) {
        return true;
    }

    /** Runs a call of the module by its name; null when the module knows no such call. */
    default Object execute(Context context, String methodName, Map<String, Object> parameters) {
        // By default the module answers no call.
        return null;
    }
}
