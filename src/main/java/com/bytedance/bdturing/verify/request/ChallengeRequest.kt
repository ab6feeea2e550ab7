/*
 * Challenge request of type 2 on the "verify" API, adding an optional challenge code and the
 * dialog-size setting.
 */
package com.bytedance.bdturing.verify.request

import com.bytedance.bdturing.setting.VerifySettings
import com.bytedance.bdturing.utils.QueryParamUtils

/**
 * 发送Challenge请求，弹出Challenge显示验证界面的请求
 * @property challengeCode ChallengeCode，为0时不拼接到参数中
 */
class ChallengeRequest(
    /**
     * ChallengeCode
     */
    var challengeCode: Int = 0
) : BaseVerifyRequest() {

    override fun getRequestType(): Int {
        return 2
    }

    override fun getApiName(): String {
        return "verify"
    }

    override fun getTimeout(): Int {
        return 6000
    }

    override fun appendParams(queryBuilder: StringBuilder) {
        // Zero means no code, so the default constructor leaves challenge_code out, while
        // challengeCode = 5 adds challenge_code=5.
        if (challengeCode != 0) {
            QueryParamUtils.appendParam(queryBuilder, "challenge_code", challengeCode)
        }
        // Appended on every build and read from VerifySettings each time, so it follows the
        // current setting.
        QueryParamUtils.appendParam(queryBuilder, "use_dialog_size_v2", VerifySettings.getUseDialogSizeV2())
    }

}
