/*
 * Question-answer request of type 3 on the "qa" API. The secondary constructors call the primary
 * with no uid and then assign their fields.
 */
package com.bytedance.bdturing.verify.request

import com.bytedance.bdturing.setting.VerifySettings
import com.bytedance.bdturing.utils.QueryParamUtils

/**
 * 回答问题请求：解答问题的页面
 */
class QaRequest @JvmOverloads constructor(
    /**
     * 透传字段，作为参数拼接在URL中
     */
    var uid: String? = null
) : BaseVerifyRequest() {

    /**
     * With this form uid stays null.
     */
    constructor(fullScreen: Boolean) : this() {
        isFullScreen = fullScreen
    }

    constructor(fullScreen: Boolean, uid: String) : this() {
        isFullScreen = fullScreen
        this.uid = uid
    }

    override fun getRequestType(): Int {
        return 3
    }

    override fun getApiName(): String {
        return "qa"
    }

    override fun getTimeout(): Int {
        return 6000
    }

    override fun appendParams(queryBuilder: StringBuilder) {
        // isPop inverts isFullScreen: full screen gives isPop=0, and dialog mode gives isPop=1.
        QueryParamUtils.appendParam(queryBuilder, "isPop", if (isFullScreen) 0 else 1)
        // uid is passed as it stands, even when null.
        QueryParamUtils.appendParam(queryBuilder, "uid", uid)
        QueryParamUtils.appendParam(queryBuilder, "use_dialog_size_v2", VerifySettings.getUseDialogSizeV2())
    }

}
