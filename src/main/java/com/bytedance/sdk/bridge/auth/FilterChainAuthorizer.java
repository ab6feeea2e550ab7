/*
 * Authorizer that answers by walking one FilterChain built up through add, and rewinds the chain
 * after each walk.
 */
package com.bytedance.sdk.bridge.auth;

import com.bytedance.sdk.bridge.Authorizer;
import com.bytedance.sdk.bridge.ThreadHandlers;

public abstract class FilterChainAuthorizer<T> implements Authorizer<T> {
    protected FilterChain<T> filterChain;

    public FilterChainAuthorizer() {
        filterChain = new FilterChain<>();
    }

    protected boolean runChain(T target, ThreadHandlers threadHandlers) {
        boolean ret = filterChain.doAuthFilter(target, threadHandlers);
        // Without this rewind, a second auth would find the cursor at the end and get only the
        // default result.
        filterChain.resetIndex();
        return ret;
    }

    @Override
    public boolean auth(T target, ThreadHandlers threadHandlers) {
        return runChain(target, threadHandlers);
    }

    public FilterChainAuthorizer<T> add(AuthFilter<T> filter) {
        filterChain.addFilter(filter);
        return this;
    }
}
