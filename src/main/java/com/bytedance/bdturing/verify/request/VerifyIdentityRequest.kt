package com.bytedance.bdturing.verify.request

import com.bytedance.bdturing.setting.VerifySettings

/**
 * 身份认证请求
 * @property scene 场景值
 * @property flow 事件值
 * @property source 访问来源
 * @property detail 请求情况
 * @property ticket 认证ticket
 * @property showDialog 是否显示弹窗
 */
class VerifyIdentityRequest(
    val scene: String, val flow: String, val source: String,
    val detail: String, val ticket: String, val showDialog: Boolean
) : BaseVerifyRequest() {

    /**
     * The constructor values are not put into the query.
     */
    override fun getRequestType(): Int {
        return 14
    }

    override fun getApiName(): String {
        return "verify_identity"
    }

    override fun getTimeout(): Int {
        return 6000
    }

    override fun appendParams(queryBuilder: StringBuilder) {
        // Clearing drops everything built so far, including the base query and "preload", so the
        // result is only the "report_url" setting for "verify_identity".
        queryBuilder.clear()
        queryBuilder.append(VerifySettings.getServiceSetting(getApiName(), "report_url"))
    }

}
