/*
 * Abstract base for verification requests: each subclass supplies a request type code, an API
 * name, a timeout and its own query parameters. buildQuery gets a builder from QueryBuilderFactory
 * using the type, the API name and the activity. It adds preload=1 when isPreload is set, then
 * calls the subclass's appendParams and returns the text.
 */
package com.bytedance.bdturing.verify.request

import android.app.Activity
import com.bytedance.bdturing.domain.QueryBuilderFactory
import com.bytedance.bdturing.utils.QueryParamUtils

/**
 * 验证请求的基类
 * 封装业务的请求方式和参数
 */
abstract class BaseVerifyRequest {
    /**
     * 产生请求的Activity
     */
    var activity: Activity? = null

    /**
     * 是否是全屏显示检测页面
     */
    open var isFullScreen: Boolean = false

    /**
     * 是否需要预打开
     */
    var isPreload: Boolean = false

    var isClosed: Boolean = false

    var isAutoRetry: Boolean = true

    /**
     * 弹窗是否可取消
     */
    var isCancelable: Boolean = true

    var extraQuery: String = ""

    /**
     * 请求类型：对应的接口
     */
    abstract fun getRequestType(): Int

    /**
     * 业务接口名
     */
    abstract fun getApiName(): String

    abstract fun getTimeout(): Int

    fun buildQuery(): String {
        val query = QueryBuilderFactory.createQueryBuilder(getRequestType(), getApiName(), activity)
        if (isPreload) {
            QueryParamUtils.appendParam(query, "preload", 1)
        }
        // Runs after the preload step, so a subclass that clears the builder here also drops
        // preload and the factory's parameters.
        appendParams(query)
        return query.toString()
    }

    abstract fun appendParams(queryBuilder: StringBuilder)
}
