package gsdk.impl.webview.DEFAULT;

/**
 * Registers JS bridges.
 */
public interface BridgeRegistrar {

    /**
     * Implementations register their bridges as a side effect; nothing is returned.
     */
    void registerBridges();
}
