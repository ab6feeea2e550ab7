package com.bytedance.game.showmaker.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * A service that runs inside ShowMakerRemoteService. One instance is made per class, by
 * reflection, so an implementation needs a no-argument constructor.
 */
interface IRemoteServiceProxy {
    /**
     * The binder returned is handed to the binding client; null binds nothing.
     */
    fun onBind(service: Service, intent: Intent?): IBinder?

    fun onStartCommand(service: Service, intent: Intent, flags: Int, startId: Int)

    fun onDestroy()
}
