/*
 * Declares a verify request that adds the use_dialog_size_v2 flag from VerifySettings to the query
 * string, with a timeout of 6000 and request type 12.
 */
package com.bytedance.bdturing.verify.request

import com.bytedance.bdturing.setting.VerifySettings
import com.bytedance.bdturing.utils.QueryParamUtils

class DialogSizeRequest : BaseVerifyRequest() {

    override fun appendParams(queryBuilder: StringBuilder) {
        QueryParamUtils.appendParam(queryBuilder, "use_dialog_size_v2", VerifySettings.useDialogSizeV2())
    }

    override fun getTimeout(): Int = 6000

    override fun getApiName(): String = "verify"

    override fun getRequestType(): Int = 12
}
