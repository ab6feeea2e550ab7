/*
 * Holds the settings for one download, made through the nested Builder. A caller passes the
 * context and url to the Builder, sets optional values with chained setters, then calls build(),
 * which hands the builder to the private constructor. The constructor copies each builder value
 * into the config's own mutable fields. It keeps only the application context, so the config does
 * not hold a shorter-lived context. When a byte range is given and no task key was set, it derives
 * a key from the url and the range, so range downloads of the same url get different keys.
 */
package com.bytedance.ttgame.module.download.api

import android.content.Context
import android.text.TextUtils

class DownloadConfig private constructor(builder: Builder) {
    var context: Context
    var url: String
    var fileName: String?
    var filePath: String?
    var md5Value: String?
    var urlList: List<String>?
    var expectFileLength: Long
    var onlyWifi: Boolean
    var throttleNetSpeed: Long
    var taskKey: String?
    var preCheckFileLength: Boolean
    /**
     * The default is always replaced in init by the builder's mRetryCount, which also starts at 3.
     */
    var retryCount: Int = 3
    var autoResume: Boolean
    var startOffset: Long
    /**
     * Always replaced in init by the builder's value. Init treats endOffset >= 0 as a set end of
     * range, so the default -1 means no end offset.
     */
    var endOffset: Long = -1

    init {
        context = builder.context.applicationContext
        url = builder.url
        fileName = builder.mFileName
        filePath = builder.mFilePath
        md5Value = builder.mMD5Value
        urlList = builder.mUrlList
        expectFileLength = builder.mExpectFileLength
        onlyWifi = builder.mOnlyWifi
        throttleNetSpeed = builder.mThrottleNetSpeed
        taskKey = builder.mTaskKey
        preCheckFileLength = builder.mPreCheckFileLength
        retryCount = builder.mRetryCount
        autoResume = builder.mAutoResume
        startOffset = builder.mStartOffset
        endOffset = builder.mEndOffset
        // 指定了下载区间且未设置 taskKey 时, 用 url 和区间生成 key
        if ((startOffset > 0 || endOffset >= 0) && TextUtils.isEmpty(taskKey)) {
            // With url "u", startOffset 100 and the default endOffset -1, the key becomes
            // "u_100_-1". With offsets 0 and 499 it becomes "u_0_499". With both defaults (0 and
            // -1) no key is made, and taskKey stays as given, null or empty.
            taskKey = "${url}_${startOffset}_${endOffset}"
        }
    }

    /**
     * The two required values are constructor arguments; every other setting has a default and a
     * setter that returns the builder through apply, so calls chain. The private set keeps writes
     * inside the setters, while DownloadConfig's init can still read each field.
     */
    class Builder(val context: Context, val url: String) {
        var mFilePath: String? = null
            private set

        var mFileName: String? = null
            private set

        var mMD5Value: String? = null
            private set

        var mTaskKey: String? = null
            private set

        var mUrlList: List<String>? = null
            private set

        var mExpectFileLength: Long = 0L
            private set

        var mOnlyWifi: Boolean = false
            private set

        var mThrottleNetSpeed: Long = 0L
            private set

        var mPreCheckFileLength: Boolean = false
            private set

        var mRetryCount: Int = 3
            private set

        var mAutoResume: Boolean = false
            private set

        var mStartOffset: Long = 0L
            private set

        var mEndOffset: Long = -1
            private set

        fun setTaskKey(taskKey: String?) = apply {
            this.mTaskKey = taskKey
        }

        fun setFileName(fileName: String?) = apply {
            this.mFileName = fileName
        }

        fun setMD5(md5Value: String?) = apply {
            this.mMD5Value = md5Value
        }

        fun setFilePath(filePath: String?) = apply {
            this.mFilePath = filePath
        }

        fun setUrlList(urlList: List<String>?) = apply {
            this.mUrlList = urlList
        }

        fun setExpectFileLength(expectFileLength: Long) = apply {
            this.mExpectFileLength = expectFileLength
        }

        fun setOnlyWifi(onlyWifi: Boolean) = apply {
            this.mOnlyWifi = onlyWifi
        }

        fun setThrottleNetSpeed(throttleNetSpeed: Long) = apply {
            this.mThrottleNetSpeed = throttleNetSpeed
        }

        fun setPreCheckFileLength(preCheckFileLength: Boolean) = apply {
            this.mPreCheckFileLength = preCheckFileLength
        }

        fun setRetryCount(retryCount: Int) = apply {
            this.mRetryCount = retryCount
        }

        fun setAutoResume(autoResume: Boolean) = apply {
            this.mAutoResume = autoResume
        }

        fun setStartOffset(startOffset: Long) = apply {
            this.mStartOffset = startOffset
        }

        fun setEndOffset(endOffset: Long) = apply {
            this.mEndOffset = endOffset
        }

        /**
         * Each call makes a new config from the builder's current values; the urlList reference is
         * shared with the builder rather than copied.
         */
        fun build(): DownloadConfig = DownloadConfig(this)
    }

}
