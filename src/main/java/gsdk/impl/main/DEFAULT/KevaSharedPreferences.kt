/*
 * Adapts Android's SharedPreferences interface onto ICacheService, storing every key in the repo
 * given to the constructor. Reads go straight to the cache. Writes are buffered in a KevaEditor's
 * pendingChanges map and reach the cache only when commit or apply runs. Change listeners are
 * wrapped in Keva.OnChangeListener objects registered on the Keva repo of the same name, and
 * listenerMap keeps each wrapper so it can be unregistered later.
 */
package gsdk.impl.main.DEFAULT

import android.content.SharedPreferences
import androidx.collection.ArrayMap
import com.bytedance.keva.Keva
import com.bytedance.ttgame.main.internal.cache.ICacheService

/**
 * 以 ICacheService 的 repo 为存储的 SharedPreferences 实现，变更监听通过 Keva 注册
 */
internal class KevaSharedPreferences(
    private val repo: String,
    val cache: ICacheService,
) : SharedPreferences {
    inner class KevaEditor : SharedPreferences.Editor {
        /**
         * Maps each key to its new value, and the editor itself as a value means remove. After
         * each commit the map is replaced with a fresh one, so the editor can be reused.
         */
        private var pendingChanges: ArrayMap<String, Any?> = ArrayMap()
        private var clearRequested = false


        override fun putString(key: String, value: String?): SharedPreferences.Editor {
            synchronized(pendingChanges) {
                // A null string is stored as an empty string rather than removed.
                pendingChanges[key] = value ?: ""
            }
            return this
        }

        override fun putStringSet(
            key: String,
            values: MutableSet<String>?,
        ): SharedPreferences.Editor {
            synchronized(pendingChanges) {
                // Likewise, a null set is stored as an empty set.
                pendingChanges[key] = values ?: setOf<String>()
            }
            return this
        }

        override fun putInt(key: String, value: Int): SharedPreferences.Editor {
            synchronized(pendingChanges) {
                pendingChanges[key] = value
            }
            return this
        }

        override fun putLong(key: String, value: Long): SharedPreferences.Editor {
            synchronized(pendingChanges) {
                pendingChanges[key] = value
            }
            return this
        }

        override fun putFloat(key: String, value: Float): SharedPreferences.Editor {
            synchronized(pendingChanges) {
                pendingChanges[key] = value
            }
            return this
        }

        override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor {
            synchronized(pendingChanges) {
                pendingChanges[key] = value
            }
            return this
        }

        // 以编辑器自身作为删除标记，提交时落入 remove 分支
        override fun remove(key: String): SharedPreferences.Editor {
            synchronized(pendingChanges) {
                pendingChanges[key] = this@KevaEditor
            }
            return this
        }

        override fun clear(): SharedPreferences.Editor {
            clearRequested = true
            return this
        }

        /**
         * Writes synchronously and always returns true. A clear requested on this editor runs
         * before the pending puts, so values put in the same edit survive it.
         */
        override fun commit(): Boolean {
            applyChanges(pendingChanges, clearRequested)
            pendingChanges = ArrayMap()
            if (clearRequested) {
                clearRequested = false
            }
            return true
        }

        /**
         * apply performs the same synchronous write as commit.
         */
        override fun apply() {
            commit()
        }

        private fun applyChanges(changes: Map<String, Any?>, clear: Boolean) {
            if (clear) {
                cache.clear(repo)
            }
            synchronized(changes) {
                for ((key, value) in changes) {
                    if (value == null) {
                        cache.remove(repo, key)
                    }
                    // Dispatches on the runtime type. The remove marker and any unsupported type
                    // fall to else and delete the key. A Set is cast to Set<String>, the only kind
                    // putStringSet stores.
                    when (value) {
                        is Int -> cache.putInt(repo, key, value)
                        is Boolean -> cache.putBoolean(repo, key, value)
                        is String -> cache.putString(repo, key, value)
                        is Long -> cache.putLong(repo, key, value)
                        is Float -> cache.putFloat(repo, key, value)
                        is Set<*> -> cache.putStringSet(repo, key, value as Set<String>)
                        else -> cache.remove(repo, key)
                    }
                }
            }
        }
    }

    /**
     * Maps each caller's listener to its Keva wrapper. Registering the same listener again
     * overwrites its entry.
     */
    private val listenerMap = ArrayMap<SharedPreferences.OnSharedPreferenceChangeListener?, Keva.OnChangeListener>()

    override fun getAll(): MutableMap<String, Any?> {
        return cache.getAll(repo) as MutableMap<String, Any?>
    }

    override fun getString(key: String, defValue: String?): String? {
        return cache.getString(repo, key, defValue)
    }

    override fun getStringSet(key: String, defValues: MutableSet<String>?): Set<String>? {
        // A null default is replaced by an empty set, and so is a null result, so this never
        // returns null.
        return cache.getStringSet(repo, key, defValues ?: setOf<String>())
            ?: setOf<String>()
    }

    override fun getInt(key: String, defValue: Int): Int {
        // The elvis covers a null return from the cache by falling back to defValue.
        return cache.getInt(repo, key, defValue) ?: defValue
    }

    override fun getLong(key: String, defValue: Long): Long {
        return cache.getLong(repo, key, defValue) ?: defValue
    }

    override fun getFloat(key: String, defValue: Float): Float {
        return cache.getFloat(repo, key, defValue) ?: defValue
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return cache.getBoolean(repo, key, defValue) ?: defValue
    }

    override fun contains(key: String): Boolean {
        return cache.contains(repo, key)
    }

    override fun edit(): SharedPreferences.Editor {
        return KevaEditor()
    }

    override fun registerOnSharedPreferenceChangeListener(
        listener: SharedPreferences.OnSharedPreferenceChangeListener?,
    ) {
        // The wrapper reports this adapter as the changed SharedPreferences. A null listener only
        // fails, through !!, when a change is delivered.
        val changeListener = Keva.OnChangeListener { _, key ->
            listener!!.onSharedPreferenceChanged(this, key)
        }
        Keva.getRepo(this.repo).registerChangeListener(changeListener)
        this.listenerMap[listener] = changeListener
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        // The !! throws NullPointerException for a listener that was never registered.
        val changeListener = this.listenerMap.remove(listener)!!
        Keva.getRepo(this.repo).unRegisterChangeListener(changeListener)
    }


}
