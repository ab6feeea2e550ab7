/*
 * A lazy value that can also be assigned. The first read runs the initializer at most once, using
 * double-checked locking. A set before the first read stores the value and drops the initializer,
 * so it never runs. Later sets overwrite the volatile field directly.
 */
package com.facebook.imagepipeline.utils

/**
 * 可 set 的 lazy
 */
internal class LazySetImpl<T>(initializer: () -> T, lock: Any? = null) : LazySet<T> {

    private var initializer: (() -> T)? = initializer

    @Volatile
    private var _value: Any? = UNINITIALIZED_VALUE

    /**
     * A caller may pass a shared monitor; otherwise the instance itself is locked.
     */
    private val lock: Any = lock ?: this

    override var value: T
        get() {
            val _v1 = _value
            if (_v1 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            // Checked again under the lock so that racing first readers compute the value once.
            return synchronized(lock) {
                val _v2 = _value
                if (_v2 !== UNINITIALIZED_VALUE) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    val typedValue = initializer!!()
                    _value = typedValue
                    initializer = null
                    typedValue
                }
            }
        }
        set(value) {
            if (_value == UNINITIALIZED_VALUE) {
                synchronized(lock) {
                    _value = value
                    // 用完马上释放掉！
                    initializer = null
                }
            } else {
                _value = value
            }
        }

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
