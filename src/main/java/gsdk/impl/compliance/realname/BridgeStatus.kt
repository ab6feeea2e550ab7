package gsdk.impl.compliance.realname

/**
 * 实名认证状态。
 */
enum class BridgeStatus {
    /** 未完成 */
    NONE,
    /** 已跳过验证 */
    VERIFY_IS_SKIPED,
    /** 验证成功 */
    VERIY_SUCCESS
}
