package com.bytedance.game.showmaker.lib.common.monitor

/**
 * Monitor events built from whole maps (category, metric, log extra), as the host hands them in.
 */
object MonitorEvents {
    @JvmStatic
    val eventBuilders = Builders()

    class Builders internal constructor() {
        fun create(serviceName: String) = Builder(serviceName)
    }

    class Builder internal constructor(private val serviceName: String) {
        /**
         * Maps left unset stay empty.
         */
        private var category: Map<String, Any?> = emptyMap()
        private var metric: Map<String, Any?> = emptyMap()
        private var logExtra: Map<String, Any?> = emptyMap()

        /**
         * Each setter replaces its whole map rather than merging.
         */
        fun setCategory(values: Map<String, Any?>) = apply { category = values }

        fun setMetric(values: Map<String, Any?>) = apply { metric = values }

        fun setLogExtra(values: Map<String, Any?>) = apply { logExtra = values }

        fun send() {
            // A non-tracking event with no params, so even with all maps empty it goes to the
            // monitor, not the app log.
            Monitor.event(serviceName).putBase(category).putMetrics(metric).putExtra(logExtra).send()
        }
    }
}
