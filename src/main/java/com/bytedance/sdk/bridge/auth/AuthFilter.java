/*
 * One step of a FilterChain; a step continues the walk by calling the given chain back.
 */
package com.bytedance.sdk.bridge.auth;

import com.bytedance.sdk.bridge.ThreadHandlers;

public interface AuthFilter<T> {

    boolean doAuthFilter(T target, ThreadHandlers threadHandlers, FilterChain<T> chain);

}
