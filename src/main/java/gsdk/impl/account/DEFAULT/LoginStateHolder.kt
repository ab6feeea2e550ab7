package gsdk.impl.account.DEFAULT

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Whether a login without UI is running, so that a second one is refused until it ends.
 */
class LoginStateHolder private constructor() {

    /**
     * Atomic so that every thread sees the latest value. Setting and reading are separate steps,
     * not one compare-and-set.
     */
    private val loggingIn = AtomicBoolean(false)

    fun setLoggingIn(value: Boolean) {
        loggingIn.set(value)
    }

    fun isLoggingIn(): Boolean = loggingIn.get()

    companion object {
        @JvmStatic
        val instance = LoginStateHolder()

        @JvmStatic
        fun isLoginInProgress(): Boolean = instance.isLoggingIn()

        @JvmStatic
        fun markLoginInProgress() {
            instance.setLoggingIn(true)
        }
    }
}
