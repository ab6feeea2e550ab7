/*
 * Receives the result of binding to the remote service and stores it in the state shared through
 * ShowMakerRemoteService's companion. On connect it saves the transact interface and sends out the
 * callbacks that were queued while binding. On disconnect it clears that interface and sets the
 * disconnect flag.
 */
package com.bytedance.game.showmaker.service

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import com.bytedance.game.showmaker.service.ShowMakerRemoteService.ServiceLauncher.TAG
import com.bytedance.game.showmaker.service.ShowMakerRemoteService.ServiceLauncher.deliverPendingBinder
import com.bytedance.game.showmaker.service.ShowMakerRemoteService.ServiceLauncher.mHadServiceDisconnected
import com.bytedance.game.showmaker.service.ShowMakerRemoteService.ServiceLauncher.mPendingIntents
import com.bytedance.game.showmaker.service.ShowMakerRemoteService.ServiceLauncher.mTransact

class BindingConnection internal constructor() : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        if (service != null) {
            Log.d(TAG, "showmaker remote service connected")
            // This is set before the queue is drained, because deliverPendingBinder calls bind on
            // this stored interface. Once it is set, later bindService calls deliver directly
            // without queuing.
            mTransact = IShowMakerServiceTransact.Stub.asInterface(service)
            // The shared queue is copied and then cleared before any delivery, so the loop works
            // on a snapshot.
            val map = HashMap<Intent, RemoteServiceCallback>(mPendingIntents)
            mPendingIntents.clear()
            for (item in map) {
                // The loop stops at the first delivery that returns false, which happens when bind
                // throws a RemoteException.
                if (!deliverPendingBinder(item.key, item.value)) {
                    break
                }
            }
        } else {
            Log.e(TAG, "showmaker remote service exception, transact binder is null")
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // With the interface cleared, the next bindService call queues its request and binds
        // again. The flag stays set until consumeDisconnected reads it.
        mTransact = null
        mHadServiceDisconnected.set(true)
        Log.d(TAG, "showmaker remote service disconnected")
    }
}
