package com.bytedance.game.showmaker.lib.common.monitor

import com.bytedance.game.showmaker.api.core.MakerInjectContainer
import org.json.JSONObject

/**
 * The maker SDK's events. Monitor events (category, metric, extra) go to the injected monitor;
 * tracking events (params only, from tracker or hlEvent) go to the injected app log. Events
 * reported before start() wait, at most MAX_PENDING of them, and go out on start().
 */
object Monitor {
    /**
     * Once this many events are waiting, further ones reported before start() are dropped.
     */
    private const val MAX_PENDING = 100

    /**
     * Guarded by its own lock, which also covers started.
     */
    private val pending = ArrayList<Event>()

    @Volatile
    private var started = false

    @JvmStatic
    val tracker = Tracker()

    @JvmStatic
    val eventFactory = EventFactory()

    @JvmStatic
    val instance = eventFactory

    @JvmStatic
    fun start() {
        val queued: List<Event>
        // Setting started and draining under one lock means no event can be queued after the drain
        // and left behind.
        synchronized(pending) {
            started = true
            queued = ArrayList(pending)
            pending.clear()
        }
        // Queued events go out in the order they were reported, outside the lock.
        queued.forEach { it.deliver() }
    }

    @JvmStatic
    fun event(name: String) = Event(name, false)

    @JvmStatic
    fun gsdkEvent(name: String) = Event(name, false)

    @JvmStatic
    fun apiEvent(name: String) = Event(name, false)

    /**
     * hlEvent and Tracker events always go to the app log, whatever they carry.
     */
    @JvmStatic
    fun hlEvent(name: String) = Event(name, true)

    private fun send(event: Event) {
        synchronized(pending) {
            if (!started) {
                if (pending.size < MAX_PENDING) {
                    pending.add(event)
                }
                return
            }
        }
        // Delivered on the reporting thread, outside the lock.
        event.deliver()
    }

    class Tracker internal constructor() {
        fun event(name: String) = Event(name, true)
    }

    class EventFactory internal constructor() {
        fun newEvent(name: String) = Event(name, false)

        fun event(name: String) = Event(name, false)
    }

    class Event internal constructor(private val name: String, private val tracking: Boolean) {
        private val params = JSONObject()
        private val category = JSONObject()
        private val metric = JSONObject()
        private val extra = JSONObject()

        /**
         * Every builder returns this event so calls chain; a key set twice keeps its last value.
         */
        fun param(key: String, value: Any?) = apply { params.put(key, value) }

        fun put(key: String, value: Any?) = param(key, value)

        fun category(key: String, value: Any?) = apply { category.put(key, value) }

        fun addCategory(key: String, value: Any?) = category(key, value)

        fun metric(key: String, value: Any?) = apply { metric.put(key, value) }

        fun addMetric(key: String, value: Any?) = metric(key, value)

        fun extra(key: String, value: Any?) = apply { extra.put(key, value) }

        fun addExtra(key: String, value: Any?) = extra(key, value)

        fun putBase(values: Map<String, Any?>) = apply { values.forEach { (k, v) -> category.put(k, v) } }

        fun putMetrics(values: Map<String, Any?>) = apply { values.forEach { (k, v) -> metric.put(k, v) } }

        fun putExtra(values: Map<String, Any?>) = apply { values.forEach { (k, v) -> extra.put(k, v) } }

        fun params(values: Map<String, Any?>) = apply { values.forEach { (k, v) -> params.put(k, v) } }

        fun metrics(values: Map<String, Any?>) = putMetrics(values)

        fun extras(values: Map<String, Any?>) = putExtra(values)

        fun report() = send(this)

        fun send() = send(this)

        internal fun deliver() {
            // A non-tracking event holding only params goes to the app log too; any category,
            // metric or extra sends it to the monitor.
            val toAppLog = tracking ||
                (params.length() > 0 && category.length() == 0 && metric.length() == 0 && extra.length() == 0)
            if (toAppLog) {
                MakerInjectContainer.makerAppLog?.sendLogV3(name, params)
            } else {
                // On the monitor path params are merged into extra, overwriting extra values of
                // the same key.
                params.keys().forEach { extra.put(it, params.opt(it)) }
                // Nothing is sent on either path while its target is not injected.
                MakerInjectContainer.makerSlardar?.monitorEvent(name, metric, category, extra)
            }
        }
    }
}
