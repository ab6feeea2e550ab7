package gsdk.impl.pay.DEFAULT

import timber.log.Timber

/**
 * Log of the pay flow, by tag.
 */
object PayLog {

    @JvmStatic
    fun d(tag: String, msg: String?) {
        Timber.tag(tag).d(msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String?) {
        Timber.tag(tag).i(msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String?) {
        Timber.tag(tag).w(msg)
    }

    /**
     * A step of the pay flow, logged at info level.
     */
    @JvmStatic
    fun log(tag: String, msg: String?) {
        // The same info level as i, under the name of a pay flow step.
        Timber.tag(tag).i(msg)
    }
}
