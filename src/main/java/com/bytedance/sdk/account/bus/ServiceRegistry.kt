/*
 * Keeps AccountBusService instances in a HashMap keyed by name; register stores or replaces an
 * entry, and find returns it or null when absent.
 */
package com.bytedance.sdk.account.bus

// Named registry for AccountBusService instances
object ServiceRegistry {
    const val SDK_NAME = "account-sdk-core"

    private val services = HashMap<String, AccountBusService>()

    fun register(key: String, service: AccountBusService) {
        // Empty keys are dropped without error, so find("") always returns null.
        if (key.isEmpty()) {
            return
        }
        // Registering again under the same key replaces the earlier service.
        services[key] = service
    }

    fun find(key: String): AccountBusService? {
        return services[key]
    }
}
