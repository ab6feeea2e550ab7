package com.bytedance.ttgame.module.account

/**
 * Account errors the service reports by name: the code and the message the caller sees.
 */
enum class AcErrorCode(val code: Int, val message: String) {
    /**
     * Reported when the device register fails; the caller sees -105026.
     */
    ERROR_DEVICE_REGISTER_FAIL(-105026, "device register failed")
}
