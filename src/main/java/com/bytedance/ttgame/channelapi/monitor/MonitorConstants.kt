/*
 * Groups the event names, status codes and map keys used in monitor reports; BEGIN is -1, SUCC 0,
 * FAIL 1, and PENDING_PAY is visible only inside the module.
 */
package com.bytedance.ttgame.channelapi.monitor

class MonitorConstants {
    class EVENT {
        companion object {
            const val INIT = "init"
            const val INIT_ON_HOME = "init_on_home"
            const val LOGIN = "login"
            const val PAY = "pay"
            const val MISC = "misc"
            internal const val PENDING_PAY = "pending_pay"
        }
    }

    class STATUS {
        companion object {
            const val SUCC = 0
            const val FAIL = 1
            const val BEGIN = -1
        }
    }

    companion object {
        const val KEY_CODE = "reason_code"
        const val KEY_MSG = "reason_msg"
    }
}
