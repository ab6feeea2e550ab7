/*
 * Single-method contract taking a context, scene, path, class name and varargs, returning an
 * untyped result.
 */
package com.bytedance.sdk.account.bpea;

import android.content.Context;

public interface BpeaInvoker {

    Object invoke(Context context, String scene, String path, String className,
                  Object... args);
}
