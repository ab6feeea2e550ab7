/*
 * The scope payments run in, made anew by init.
 */
package com.taptap.payment.core.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object PaymentCoroutineScope {
    var scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        private set

    fun init() {
        // With SupervisorJob, one failed payment does not cancel the others in the scope.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}

val paymentScope: CoroutineScope
    get() = PaymentCoroutineScope.scope
