/*
 * Supplies a service instance each time get is called.
 */
package com.ss.android.ugc.aweme.framework.services;

public interface ServiceProvider<T> {
    T get();
}
