// Stand-in for the network library's common-params hook (outside code): the app adds its common
// parameters to the library's requests and hears how each request ended. T is the library's
// request info.
package com.bytedance.frameworks.baselib.network.http.e;

import java.util.Map;

public interface b<T> {
    /** The url with the common parameters added, before or after its own query. */
    String a(String url, boolean insertBefore);

    String a(String url, boolean insertBefore, Object... extras);

    /** Adds the common parameters to params. */
    void a(Map<String, String> params, boolean isForce);

    /** Extra parameters for the given API flags, or null. */
    Map<String, String> a(int apiFlags);

    /** The common parameters of the given level for the url. */
    Map<String, String> a(String url, boolean insertBefore, int level);

    /** A request to url succeeded after cost ms. */
    void a(String url, long cost, T info);

    /** A request to url failed after cost ms. */
    void a(String url, Throwable error, long cost, T info);

    /** Waits until the device ids the parameters need are known. */
    void a();
}
