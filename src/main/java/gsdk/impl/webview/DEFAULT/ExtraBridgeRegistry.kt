package gsdk.impl.webview.DEFAULT

import gsdk.impl.main.DEFAULT.WebBridgeRegistry

/**
 * Registers the global bridges that other modules give pages (network diagnosis, account, app
 * info, A/B tests), after the web view's own.
 */
class ExtraBridgeRegistry private constructor() : BridgeRegistrar {

    override fun registerBridges() {
        // All registration is done by WebBridgeRegistry of the main module.
        WebBridgeRegistry.registerBridges()
    }

    companion object {
        private val instance = ExtraBridgeRegistry()

        @JvmStatic
        fun getInstance(): ExtraBridgeRegistry = instance
    }
}
