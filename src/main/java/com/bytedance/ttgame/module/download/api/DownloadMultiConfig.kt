/*
 * Groups several DownloadConfig entries into one batch, with notification and auto-resume settings
 * for the whole batch. It is built the same way as DownloadConfig: the Builder takes the config
 * list up front, chained setters adjust the rest, and build() passes the builder to the private
 * constructor, which copies each value.
 */
package com.bytedance.ttgame.module.download.api

class DownloadMultiConfig private constructor(builder: Builder) {
    var configList: List<DownloadConfig>
    var showNotification: Boolean
    var notificationName: String
    var autoResume: Boolean
    init {
        configList = builder.configList
        showNotification = builder.showNotification
        notificationName = builder.notificationName
        autoResume = builder.autoResume
    }

    /**
     * The list is taken as a MutableList but stored as a read-only List reference to the same
     * object, so later changes the caller makes through it show up in the built config.
     */
    class Builder (val configList: MutableList<DownloadConfig>)  {
        var showNotification = false
            private set
        /**
         * Stays empty when notificationName() is never called.
         */
        var notificationName:String  = ""
            private set
        var autoResume = false
            private set

        fun showNotification(showNotification:Boolean) = apply {
            this.showNotification = showNotification
        }

        fun notificationName(notificationName:String) = apply {
            this.notificationName = notificationName
        }

        fun autoResume(autoResume: Boolean) = apply {
            this.autoResume = autoResume
        }
        fun build(): DownloadMultiConfig = DownloadMultiConfig(this)
    }

}
