package gsdk.impl.account.DEFAULT

/**
 * Starts a new login session: a login that was left running no longer blocks the next one.
 */
object LoginSessionReset {
    @JvmStatic
    fun reset() {
        // Clears the flag unconditionally, even when no login was running.
        LoginStateHolder.instance.setLoggingIn(false)
    }
}
