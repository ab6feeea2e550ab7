/*
 * Wraps a FriendChainService so each interface call is recorded as a proxy call: every method logs
 * onProxyApiEnter on the wrapped service's monitor, delegates, then logs onProxyApiExit. Because
 * the wrapped methods log their own enter and exit, one call records proxy enter, inner enter,
 * inner exit, then proxy exit, with the proxy exit written once the delegate returns.
 */
package com.bytedance.ttgame.rocket.friendchain;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.friendchain.api.FriendChainModel;
import com.bytedance.ttgame.module.friendchain.api.IFriendChainService;

public class Proxy__FriendChainService implements IFriendChainService{
    /**
     * Created along with the proxy, so each proxy owns its own service instance and monitor.
     */
    private FriendChainService proxy = new FriendChainService();

    /**
     * Returns the wrapped service itself, so calls made through it record no proxy events.
     */
    public IFriendChainService getProxy(){
        return this.proxy;
    }

    /**
     * The raw ICallback is handed to the typed method unchecked; its type argument must match what
     * the service reports, ChainPermissionResult here.
     */
    @Override
    public void hasOpenFriendChainPermission(int platform, ICallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("friendchain:impl:DEFAULT",
                "com.bytedance.ttgame.module.friendchain.api.IFriendChainService",
                "com.bytedance.ttgame.rocket.friendchain.FriendChainService","hasOpenFriendChainPermission",
                new String[]{"int", "com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
        proxy.hasOpenFriendChainPermission(platform, callback);
         proxy.moduleApiMonitor.onProxyApiExit("friendchain:impl:DEFAULT",
                "com.bytedance.ttgame.module.friendchain.api.IFriendChainService",
                "com.bytedance.ttgame.rocket.friendchain.FriendChainService","hasOpenFriendChainPermission",
                new String[]{"int", "com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
    }

    /**
     * Same bracket as above; the recorded names describe FriendChainService, not this proxy class.
     */
    @Override
    public void showFriendChainInfo(int platform, boolean isAppFriend, ICallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("friendchain:impl:DEFAULT",
                "com.bytedance.ttgame.module.friendchain.api.IFriendChainService",
                "com.bytedance.ttgame.rocket.friendchain.FriendChainService","showFriendChainInfo",
                new String[]{"int", "boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
        proxy.showFriendChainInfo(platform, isAppFriend, callback);
         proxy.moduleApiMonitor.onProxyApiExit("friendchain:impl:DEFAULT",
                "com.bytedance.ttgame.module.friendchain.api.IFriendChainService",
                "com.bytedance.ttgame.rocket.friendchain.FriendChainService","showFriendChainInfo",
                new String[]{"int", "boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
    }

    /**
     * Delegates to the model overload, which may call the int overload in turn, so that path adds
     * a second inner enter and exit pair.
     */
    @Override
    public void showFriendChainInfo(FriendChainModel model, ICallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("friendchain:impl:DEFAULT",
                "com.bytedance.ttgame.module.friendchain.api.IFriendChainService",
                "com.bytedance.ttgame.rocket.friendchain.FriendChainService","showFriendChainInfo",
                new String[]{"com.bytedance.ttgame.module.friendchain.api.FriendChainModel", "com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
        proxy.showFriendChainInfo(model, callback);
         proxy.moduleApiMonitor.onProxyApiExit("friendchain:impl:DEFAULT",
                "com.bytedance.ttgame.module.friendchain.api.IFriendChainService",
                "com.bytedance.ttgame.rocket.friendchain.FriendChainService","showFriendChainInfo",
                new String[]{"com.bytedance.ttgame.module.friendchain.api.FriendChainModel", "com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
    }

}
