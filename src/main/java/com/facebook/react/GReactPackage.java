package com.facebook.react;

import com.bytedance.ttgame.module.rn.BridgeRegister;
import com.bytedance.ttgame.module.rn.modules.BRNPreFetchModule;
import com.bytedance.ttgame.module.rn.modules.PayModule;
import com.bytedance.ttgame.module.rn.modules.RNCircleModule;
import com.bytedance.ttgame.module.rn.modules.RNDebugModule;
import com.bytedance.ttgame.module.rn.modules.RNDouYinModule;
import com.bytedance.ttgame.module.rn.modules.RNEnvironment;
import com.bytedance.ttgame.module.rn.modules.RNEnvironmentModule;
import com.bytedance.ttgame.module.rn.modules.RNEventModule;
import com.bytedance.ttgame.module.rn.modules.RNHttpRequestModule;
import com.bytedance.ttgame.module.rn.modules.RNPay;
import com.bytedance.ttgame.module.rn.modules.RNShare;
import com.bytedance.ttgame.module.rn.modules.RNShareModule;
import com.bytedance.ttgame.module.rn.modules.RNUtilModule;
import com.bytedance.ttgame.module.rn.modules.RNUtils;
import com.bytedance.ttgame.module.rn.modules.RNUtilsModule;
import com.bytedance.ttgame.module.rn.views.gamelive.GameLivePlayerManager;
import com.bytedance.ttgame.module.rn.views.gamelive.GameLivePlayerModule;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeListener;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * The SDK's default React package: its native modules and the live player view for the pages,
 * and one CommonJavaModule for each bridge API registered with BridgeRegister, directly or through
 * a listener that makes it.
 */
public class GReactPackage implements ReactPackage {

    @Nonnull
    @Override
    public List<NativeModule> createNativeModules(@Nonnull ReactApplicationContext context) {
        // Module names must differ, because React rejects two modules with one name unless
        // overriding is allowed.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new RNUtilModule(context));
        modules.add(new RNUtilsModule(context, new RNUtils()));
        modules.add(new RNEnvironmentModule(context, new RNEnvironment()));
        modules.add(new RNShareModule(context, new RNShare()));
        modules.add(new PayModule(context, new RNPay()));
        modules.add(new RNDebugModule(context));
        modules.add(new RNDouYinModule(context));
        modules.add(new RNEventModule(context));
        modules.add(new RNHttpRequestModule(context));
        modules.add(new BRNPreFetchModule(context));
        modules.add(new RNCircleModule(context));
        // One shared instance, not a new module for each context.
        modules.add(GameLivePlayerModule.INSTANCE);
        // One module for each bridge registered directly.
        for (ICommonBridgeInterface bridge : BridgeRegister.getBridgeRegister().getAllBridge().values()) {
            modules.add(new CommonJavaModule(context, bridge));
        }
        List<ICommonBridgeListener> listeners = BridgeRegister.getBridgeRegister().getAllClassBridge();
        // The loop holds the list's own lock, so changes made under that same lock cannot
        // interleave with the iteration.
        synchronized (listeners) {
            for (ICommonBridgeListener listener : listeners) {
                // Each listener supplies its bridge at this point, while the package builds its
                // modules.
                modules.add(new CommonJavaModule(context, listener.getCommonBridge()));
            }
        }
        return modules;
    }

    @Nonnull
    @Override
    public List<ViewManager> createViewManagers(@Nonnull ReactApplicationContext context) {
        // The only view manager is the live player view.
        return Collections.<ViewManager>singletonList(new GameLivePlayerManager());
    }
}
