/*
 * Request callback whose onSuccess also passes back the URL alongside the result string.
 */
package com.bytedance.ttgame.module.rn.api;

public interface IRURequestListener {
    void onSuccess(String result,String url);
    void onFail(String message);
    void onError(String message);
}
