package gsdk.impl.compliance.realname

/**
 * 实名认证模块的日志 TAG 常量。
 */
object RealNameConstants {
    /**
     * Same value as RealNameLogger's fixed tag. Callers pass it as the message prefix.
     */
    const val TAG = "gsdk_realname"
}
