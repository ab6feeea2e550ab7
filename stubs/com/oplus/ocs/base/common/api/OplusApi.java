package com.oplus.ocs.base.common.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone maker's service client base (its services are devices, not rebuilt
 * here): a client is kept in the process's client cache while in use.
 */
public abstract class OplusApi {
    private static final List<OplusApi> CACHE = new ArrayList<>();

    public void addThis2Cache() {
        synchronized (CACHE) {
            if (!CACHE.contains(this)) {
                CACHE.add(this);
            }
        }
    }
}
