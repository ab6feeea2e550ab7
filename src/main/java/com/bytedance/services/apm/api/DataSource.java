package com.bytedance.services.apm.api;

import android.util.Pair;

public interface DataSource {
    void setSource(String source);

    /**
     * @see android.util.Pair
     * @return first = 上报用的数据
     */
    public Pair<byte[], String> getSnapshot();
}
