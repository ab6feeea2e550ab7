package com.bytedance.game.showmaker.service

import android.os.IBinder

/**
 * Receives the binder that a proxy hosted in ShowMakerRemoteService returned for a bind request;
 * null when the proxy gave none or the connection was gone.
 */
interface RemoteServiceCallback {
    /**
     * Called with null as well, so implementations must handle a missing binder.
     */
    fun onBinderReceived(binder: IBinder?)
}
