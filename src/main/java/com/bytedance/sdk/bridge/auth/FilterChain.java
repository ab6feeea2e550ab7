/*
 * Runs its filters in insertion order using a cursor kept on the chain itself. Each filter
 * receives the chain, so it continues the walk by calling back in. Once the cursor passes the last
 * filter, the default result is returned; it is false unless set in the constructor. A walk never
 * rewinds the cursor, so resetIndex must run before the next walk.
 */
package com.bytedance.sdk.bridge.auth;

import com.bytedance.sdk.bridge.ThreadHandlers;

import java.util.ArrayList;
import java.util.List;

public class FilterChain<T> {
    private static final boolean debug = false;
    private final boolean defaultResult;
    private List<AuthFilter> filters;
    private int index;

    public void resetIndex() {
        index = 0;
    }

    public FilterChain() {
        this.defaultResult = false;
        filters = new ArrayList<>();
        index = 0;
    }

    public FilterChain(boolean defaultResult) {
        this.defaultResult = defaultResult;
        filters = new ArrayList<>();
        index = 0;
    }

    public FilterChain addFilter(AuthFilter filter) {
        filters.add(filter);
        return this;
    }

    public boolean doAuthFilter(T target, ThreadHandlers threadHandlers) {
        if (index == filters.size()) {
            return defaultResult;
        }

        // The cursor moves on before the filter runs, so the filter's callback reaches the
        // following filter.
        AuthFilter currentFilter = filters.get(index++);
        return currentFilter.doAuthFilter(target, threadHandlers, this);
    }
}
