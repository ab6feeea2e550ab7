/*
 * A lazily created singleton that registers the two global bridge objects with the bridge
 * library's manager when registerBridges is called.
 */
package gsdk.impl.webview.DEFAULT;

// 注册 WebView 支持的全局 JS-Native 桥
public class WebViewBridgeRegistry implements BridgeRegistrar  {

    private WebViewBridgeRegistry() {
    }

    /**
     * The JVM initialises this holder class on the first getInstance call, so the instance is
     * created once, lazily, with no explicit locking.
     */
    static class SingletonHolder {
        public static WebViewBridgeRegistry instance = new WebViewBridgeRegistry();

        private SingletonHolder() {
        }
    }

    public static final WebViewBridgeRegistry getInstance() {
        return WebViewBridgeRegistry.SingletonHolder.instance;
    }

    @Override
    public void registerBridges() {
        com.bytedance.sdk.bridge.BridgeManager.registerGlobalBridge(new PrimaryGlobalBridge());
        com.bytedance.sdk.bridge.BridgeManager.registerGlobalBridge(new SecondaryGlobalBridge());
    }
}
