package com.bytedance.ttnet;

import android.content.Context;

/**
 * What the host gives the network library.
 */
public interface ITTNetDepend {
    /**
     * This is the only thing the library asks of its host.
     */
    Context getContext();
}
