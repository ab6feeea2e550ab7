/*
 * Runs one service that hosts several IRemoteServiceProxy implementations and routes start and
 * bind requests to them by the tag and class name carried in intent extras. Clients call the
 * companion's bindService or startService. Bind requests go through a single transact binder,
 * which is either already held or obtained through a BindingConnection while the request waits in
 * mPendingIntents. On the service side, both the stub's bind and onStartCommand resolve the proxy
 * through findServiceOrCreateOne, which caches instances by class and by tag. stopService removes
 * a proxy and stops the service once none remain, and can also end the process in onDestroy.
 */
package com.bytedance.game.showmaker.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import com.bytedance.game.showmaker.service.lifecycle.LifecycleTracker
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.system.exitProcess

class ShowMakerRemoteService : Service() {
    companion object ServiceLauncher {

        internal val TAG = StringDecoder.decode("RemoteService")
        /**
         * These are bit flags combined in mState. onBind and onStartCommand set them, and onUnbind
         * clears only the binding bit.
         */
        private const val STATE_BINDING = 1
        private const val STATE_START = 2

        /**
         * Written from the connection callbacks and read by bindService callers. A null value
         * means there is no connection yet or the service has disconnected.
         */
        @Volatile
        internal var mTransact: IShowMakerServiceTransact? = null
        /**
         * Set in onCreate and cleared in onDestroy, so the companion's lookups return null outside
         * that window.
         */
        private var sInstance: WeakReference<ShowMakerRemoteService>? = null
        /**
         * Holds requests waiting for the first connection, keyed by intent. BindingConnection
         * drains it once connected.
         */
        internal val mPendingIntents: MutableMap<Intent, RemoteServiceCallback> = mutableMapOf()
        internal var mHadServiceDisconnected = AtomicBoolean(false)

        /**
         * Returns true once after a disconnect and resets the flag, so each disconnect is reported
         * to only one caller.
         */
        fun consumeDisconnected(): Boolean {
            return mHadServiceDisconnected.getAndSet(false)
        }

        fun findServiceByTag(tag: String?): IRemoteServiceProxy? {
            // This finds only proxies that already exist and never creates one.
            return sInstance?.get()?.mServiceTagMap?.get(tag)
        }

        fun findServiceByClass(clazz: Class<out IRemoteServiceProxy>): IRemoteServiceProxy? {
            return sInstance?.get()?.mServiceClassMap?.get(clazz.name)
        }

        fun bindService(
            context: Context,
            intent: Intent,
            tag: String?,
            clazz: Class<out IRemoteServiceProxy>,
            connection: RemoteServiceCallback
        ): Boolean {
            intent.putExtra("service_tag", tag)
            intent.putExtra("service_class", clazz.name)
            RemoteIntentHelper.prepare(intent)
            // When already connected, the request binds straight through the shared interface
            // without another system bind.
            if (mTransact != null) {
                return deliverBinder(intent, connection)
            }
            // The request is queued before binding so that onServiceConnected finds it. The result
            // means the system accepted the bind, not that the callback has run.
            mPendingIntents[intent] = connection
            try {
                return context.bindService(
                    intent,
                    BindingConnection(),
                    Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT
                )
            } catch (e: Throwable) {
                Log.e(TAG, "bindService failed", e)
            }
            return false
        }

        private fun deliverBinder(intent: Intent, deliver: RemoteServiceCallback): Boolean {
            try {
                // If mTransact is null, the callback receives null. Only a RemoteException is
                // caught here, so other exceptions from the callback propagate.
                deliver.onBinderReceived(mTransact?.bind(intent))
                return true
            } catch (e: RemoteException) {
                Log.e(TAG, e.message, e)
            }
            return false
        }

        internal fun deliverPendingBinder(
            intent: Intent,
            callback: RemoteServiceCallback
        ): Boolean {
            return deliverBinder(intent, callback)
        }

        fun startService(
            context: Context,
            intent: Intent,
            tag: String?,
            clazz: Class<out IRemoteServiceProxy>
        ) {
            // Each start intent is stamped with the current time in milliseconds.
            intent.putExtra("service_request_code", System.currentTimeMillis())
            intent.putExtra("service_tag", tag)
            intent.putExtra("service_class", clazz.name)
            RemoteIntentHelper.prepare(intent)
            context.startService(intent)
        }

        fun stopService(service: IRemoteServiceProxy?, destroyProcess: Boolean = false) {
            // Nothing happens when no service instance is alive.
            sInstance?.get()?.apply {
                if (destroyProcess) {
                    // Setting this makes the service stop even while other proxies remain, and
                    // makes onDestroy end the process.
                    mExitProcess = true
                }
                removeCallbackAndDestroySelf(service)
            }
        }
    }

    /**
     * Maps a tag to a proxy. Each entry points at an instance that is also held in
     * mServiceClassMap.
     */
    private val mServiceTagMap: MutableMap<String, IRemoteServiceProxy> = mutableMapOf()
    /**
     * Maps a class name to its single proxy instance. Stopping the service and the onDestroy calls
     * are driven by this map.
     */
    private val mServiceClassMap: MutableMap<String, IRemoteServiceProxy> = mutableMapOf()

    private var mState = 0

    private val mServiceStub = object : IShowMakerServiceTransact.Stub() {
        // Clients reach this through the transact binder. It returns the resolved proxy's own
        // binder, or null when no proxy can be found or created.
        override fun bind(intent: Intent?): IBinder? {
            val tag = intent?.getStringExtra("service_tag")
            val className = intent?.getStringExtra("service_class")
            return findServiceOrCreateOne(tag, className)?.onBind(this@ShowMakerRemoteService, intent)
        }
    }

    override fun onCreate() {
        super.onCreate()
        sInstance = WeakReference(this)
        LifecycleTracker.track(this)
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        RemoteIntentHelper.onReceived(intent, this)
        mState = mState or STATE_START
        val tag = intent.getStringExtra("service_tag")
        val className = intent.getStringExtra("service_class")
        findServiceOrCreateOne(tag, className)?.onStartCommand(this, intent, flags, startId)
        // If the process is killed, the system does not recreate the service to redeliver this
        // start.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent): IBinder {
        RemoteIntentHelper.onReceived(intent, this)
        mState = mState or STATE_BINDING
        // Every client binding to this service gets the same stub, and per-proxy binders come only
        // from its bind method.
        return mServiceStub.asBinder()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        mState = mState and STATE_BINDING.inv()
        // Returning false means onRebind will not be called for later binds.
        return false
    }

    /**
     * 1、优先按 Tag 查找。
     * 2、否则按类名查找或创建，带 Tag 时登记到该 Tag 下。
     */
    private fun findServiceOrCreateOne(tag: String?, className: String?): IRemoteServiceProxy? {
        // With neither a tag nor a class name, there is nothing to look up or create.
        if (tag.isNullOrEmpty() && className.isNullOrEmpty()) {
            return null
        }
        // A tag hit wins over the class name. For example, if tag "a" is already mapped, its proxy
        // is returned even when className names a different class.
        tag?.let {
            mServiceTagMap[it]?.run {
                return this
            }
        }
        findServiceOrCreateOneByClassName(className)?.run {
            if (tag.isNullOrEmpty()) {
                return this
            }
            // Registering the instance under the tag lets later requests that carry only this tag
            // reach it.
            mServiceTagMap[tag!!] = this
            return this
        }
        return null
    }

    private fun findServiceOrCreateOneByClassName(name: String?): IRemoteServiceProxy? {
        if (name.isNullOrEmpty()) {
            return null
        }
        var service = mServiceClassMap[name]
        if (service != null) {
            return service
        }
        try {
            val clazz = Class.forName(name)
            // Locking on the class and checking the map again means concurrent callers for one
            // class end up sharing a single instance.
            synchronized(clazz) {
                service = mServiceClassMap[name]
                if (service == null) {
                    // The class needs a public no-argument constructor. Any failure, including a
                    // class of the wrong type, is caught below and returns null.
                    service = clazz.newInstance() as IRemoteServiceProxy
                    mServiceClassMap[name] = service!!
                }
            }
        } catch (e: Throwable) {
            Log.e(TAG, "Didn't found service instance: $name", e)
            return null
        }
        return service
    }

    private var mExitProcess = false

    override fun onDestroy() {
        Log.e(TAG, "service destroy")
        // Every proxy still registered by class gets onDestroy before the service is torn down.
        mServiceClassMap.forEach { (_, value) ->
            value?.onDestroy()
        }
        sInstance = null
        super.onDestroy()
        // The process is ended only after the framework's destroy handling has run.
        if (mExitProcess) {
            exitProcess(0)
        }
    }

    private fun removeCallbackAndDestroySelf(callback: IRemoteServiceProxy?) {
        if (callback != null) {
            // The class entry is removed first, then any tag entry that points at the same
            // instance.
            mServiceClassMap.remove(callback.javaClass.name)?.run {
                var removeKey: String? = null
                mServiceTagMap.entries.forEach {
                    if (it.value == this) {
                        removeKey = it.key
                    }
                }
                removeKey?.run { mServiceTagMap.remove(this) }
            }
        }
        // For example, with two proxies and no exit request, removing one keeps the service
        // running for the other.
        if (mExitProcess || mServiceClassMap.isEmpty()) {
            super.stopSelf()
        }
    }
}
