package com.bytedance.ttgame.rocketapi.account;

/**
 * Told when the user closes the login panel without logging in.
 */
public interface IPanelCallback {

    /**
     * Takes no arguments; the account callback given with it reports login results.
     */
    void onPanelClosedByUser();
}
