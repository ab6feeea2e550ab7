package com.bytedance.ttgame.framework.gumiho.bridge;

import com.bytedance.ttgame.framework.gumiho.bridge.annotation.BridgeMethod;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the registered Gumiho bridge methods by their BridgeMethod name.
 */
public class BridgeModuleRegistry {
    private static final BridgeModuleRegistry INSTANCE = new BridgeModuleRegistry();

    final Map<String, Method> methods = new ConcurrentHashMap<>();
    final Map<String, BridgeModule> owners = new ConcurrentHashMap<>();

    public static BridgeModuleRegistry getInstance() {
        return INSTANCE;
    }

    public void register(BridgeModule module) {
        // getMethods sees only public methods, inherited ones included, so a bridge method must be
        // public.
        for (Method method : module.getClass().getMethods()) {
            BridgeMethod annotation = method.getAnnotation(BridgeMethod.class);
            if (annotation != null) {
                // Both maps use the same name. Registering a name again replaces both the earlier
                // method and its owner.
                methods.put(annotation.name(), method);
                owners.put(annotation.name(), module);
            }
        }
    }
}
