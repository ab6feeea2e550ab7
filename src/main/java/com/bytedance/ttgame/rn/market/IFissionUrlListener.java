package com.bytedance.ttgame.rn.market;

/**
 * Gets the invitation (fission) page url.
 */
public interface IFissionUrlListener {
    /**
     * Called with the fission page url.
     */
    void onFissionUrl(String url);
}
