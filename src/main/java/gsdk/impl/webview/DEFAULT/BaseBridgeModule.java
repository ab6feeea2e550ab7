package gsdk.impl.webview.DEFAULT;

/**
 * Base class for bridge modules.
 */
public abstract class BaseBridgeModule {
    protected BridgeDispatcher dispatcher;

    /**
     * The dispatcher is stored as given, including null.
     */
    protected BaseBridgeModule(BridgeDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
