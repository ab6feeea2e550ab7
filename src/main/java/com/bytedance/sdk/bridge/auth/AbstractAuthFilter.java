/*
 * Turns a single yes/no check into one step of a chain: if authorize passes, the answer is true at
 * once; otherwise the decision goes to the next filter in the chain.
 */
package com.bytedance.sdk.bridge.auth;

import com.bytedance.sdk.bridge.ThreadHandlers;

public abstract class AbstractAuthFilter<T> implements AuthFilter<T> {

    @Override
    public boolean doAuthFilter(T target, ThreadHandlers threadHandlers, FilterChain<T> chain) {
        if (authorize(target, threadHandlers)) {
            return true;
        }
        return chain.doAuthFilter(target, threadHandlers);
    }

    protected abstract boolean authorize(T target, ThreadHandlers threadHandlers);
}
