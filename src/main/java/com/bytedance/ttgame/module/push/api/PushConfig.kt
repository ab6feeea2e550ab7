/*
 * Holds the push module's settings in a PushConfig whose fields can be set only from inside the
 * class. A Builder collects the values through chained setters, each of which returns the same
 * builder. build() then copies the values into a new PushConfig. The black list is parsed from
 * JSON text inside the builder, and the config stores it back as JSON text.
 */
package com.bytedance.ttgame.module.push.api

import android.text.TextUtils
import org.json.JSONArray

/**
 * The constructor is private, so Builder.build() is the only way to create one. The init block
 * copies every builder value once, so later setter calls on the same builder leave an already
 * built config unchanged.
 */
class PushConfig private constructor(builder: Builder) {

    var appLogChannel: String = ""
        private set
    var blackList: String = ""
        private set
    var appName: String = ""
        private set
    var appOverseaHost: String = ""
        private set
    var appDomesticHost: String = ""
        private set

    var pushAid: Int = 0
        private set
    var channelId: String? = null
        private set
    var channelName: String? = null
        private set
    var redBadgeShow: Boolean = false
        private set
    var redMaxShowTime: Int = 0
        private set
    var redStrategy: String = ""
        private set
    var fakeAppId: Int = 0
        private set
    var autoRequestPermission: Boolean = true
        private set
    var enableForegroundPush: Boolean = true
        private set

    init {
        this.pushAid = builder.pushAid
        this.appLogChannel = builder.applogChannel
        this.channelId = builder.channelId
        this.channelName = builder.channelName
        // The JSONArray is turned back into text here. A builder given ["a","b"] yields the string
        // ["a","b"], and a builder that never received a list yields "[]" from its default empty
        // array.
        this.blackList = builder.blackList.toString()
        this.appName = builder.pushAppName
        this.appOverseaHost = builder.appOverseaHost
        this.appDomesticHost = builder.appDomesticHost
        this.redBadgeShow = builder.redBadgeShow
        this.redMaxShowTime = builder.redMaxShowTime
        this.redStrategy = builder.redStrategy
        this.fakeAppId = builder.fakeAppId;
        this.autoRequestPermission = builder.autoRequestPermission
        this.enableForegroundPush = builder.enableForegroundPush
    }

    /**
     * Every field goes into a single line of text. fakeAppId and the two permission and foreground
     * flags are wrapped in quotes even though they are not strings.
     */
    override fun toString(): String {
        return ("PushConfig("
                + "appLogChannel='" + appLogChannel + '\''
                + ", pushAid=" + pushAid
                + ", channelId=" + channelId
                + ", channelName=" + channelName
                + ", blackList='" + blackList + '\''
                + ", appName='" + appName + '\''
                + ", appOverseaHost='" + appOverseaHost + "\'"
                + ",appDomesticHost='" + appDomesticHost + "\'"
                + ", redBadgeShow=" + redBadgeShow
                + ", redMaxShowTime=" + redMaxShowTime
                + ", redStrategy='" + redStrategy + '\''
                + ", fakeAppId='" + fakeAppId + '\''
                + ", autoRequestPermission='" + autoRequestPermission + '\''
                + ", enableForegroundPush= '" + enableForegroundPush + '\''
                + ')')
    }

    /**
     * pushAppName is the only value the builder requires. Without setters, the hosts, channel and
     * strategy are empty, the numbers are 0, the channel id and name are null, the badge is off,
     * and both permission and foreground flags are true.
     */
    class Builder(val pushAppName: String) {
        var pushAid: Int = 0
            private set
        var channelId: String? = null
            private set
        var channelName: String? = null
            private set
        var applogChannel: String = ""
            private set
        var blackList: JSONArray = JSONArray()
            private set
        var appOverseaHost: String = ""
            private set
        var appDomesticHost: String = ""
            private set
        var redBadgeShow: Boolean = false
            private set
        var redMaxShowTime: Int = 0
            private set
        var redStrategy: String = ""
            private set
        var fakeAppId: Int = 0
            private set
        var autoRequestPermission: Boolean = true
            private set
        var enableForegroundPush: Boolean = true
            private set

        fun applogChannel(channel: String): Builder {
            this.applogChannel = channel
            return this
        }

        fun pushAid(aid: Int): Builder {
            this.pushAid = aid
            return this
        }

        /**
         * @param name 渠道名称
         */
        fun pushChannelName(name: String?): Builder {
            this.channelName = name
            return this
        }

        /**
         * @param id 渠道id
         */
        fun pushChannelId(id: String?): Builder {
            this.channelId = id
            return this
        }

        /**
         * @param list 黑名单
         */
        fun awakenBlackList(list: String?): Builder {
            // Null or empty input keeps the current array. Text that does not parse as a JSON
            // array, such as "abc", throws an exception that is caught and printed, which also
            // keeps the current array. The builder is still returned, so the chain continues
            // either way.
            try {
                if (!TextUtils.isEmpty(list)) {
                    this.blackList = JSONArray(list)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return this
        }

        fun setAppOverseaHost_2(host: String?): Builder {
            // A null host is stored as an empty string, so the config's host fields are never
            // null. setAppDomesticHost_2 and setRedBadgeStrategy follow the same rule.
            this.appOverseaHost = host ?: ""
            return this
        }

        fun setAppDomesticHost_2(host: String?): Builder {
            this.appDomesticHost = host ?: ""
            return this
        }

        fun showRedBadge(show: Boolean): Builder {
            this.redBadgeShow = show
            return this
        }

        fun showRedTime(time: Int): Builder {
            this.redMaxShowTime = time
            return this
        }

        fun setRedBadgeStrategy(strategy: String?): Builder {
            this.redStrategy = strategy ?: ""
            return this
        }

        fun fakeAppId(fakeAppId: Int): Builder {
            this.fakeAppId = fakeAppId
            return this
        }

        /**
         * @param auto 是否自动检测请求权限, 默认为true
         */
        fun autoRequestPermission(auto: Boolean): Builder {
            this.autoRequestPermission = auto
            return this
        }

        fun enableForegroundPush(auto: Boolean): Builder {
            this.enableForegroundPush = auto
            return this
        }

        /**
         * Each call returns a new snapshot, so one builder can produce several configs that differ
         * only by the setters called between builds.
         */
        fun build(): PushConfig {
            return PushConfig(this)
        }

    }
}
