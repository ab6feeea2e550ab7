/*
 * Wraps a GumihoEngineService built in the constructor and forwards each IGumihoEngineService call
 * to it, reporting entry and exit around the delegated call to that same instance's
 * moduleApiMonitor. Each report carries a fixed module key, the interface and implementation class
 * names, the method name, its parameter type names in order and its return type name. Exit is
 * reported only when the delegate returns normally, because no try/finally surrounds the call, so
 * an exception leaves an enter without a matching exit.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bytedance.ttgame.module.rn.api.IGumihoEngineService;
import com.bytedance.ttgame.module.rn.api.fragment.IFragmentLifecycleCallback;
import com.bytedance.ttgame.module.rn.api.fragment.IGumihoFragmentCallback;

public class Proxy__GumihoEngineService implements IGumihoEngineService {
    /**
     * Sole delegate; it also owns the moduleApiMonitor that receives every enter and exit report.
     */
    private GumihoEngineService proxy;

    /**
     * Hands out the raw delegate, so calls made through the returned object are not reported to
     * the monitor.
     */
    public IGumihoEngineService getProxy(){
        return proxy;
    }

    public Proxy__GumihoEngineService() {
        proxy = new GumihoEngineService();
    }

    public Fragment createGumihoFragment(Activity activity, String bundleName, String nativeName, Bundle initProps, IGumihoFragmentCallback iGumihoFragmentCallback, IFragmentLifecycleCallback iFragmentLifecycleCallback) {
        String className = "rncore:impl:DEFAULT";
        String interfaceName = "com.bytedance.ttgame.module.rn.api.IGumihoEngineService";
        String implementName = "com.bytedance.ttgame.module.rn.GumihoEngineService";
        String mthName = "createGumihoFragment";
        String mthSignatureReturn = "androidx.fragment.app.Fragment";
        // Enter is reported before the delegate runs, so the monitor sees the call even if
        // creating the fragment throws.
        proxy.moduleApiMonitor.onProxyApiEnter(className, interfaceName, implementName, mthName, new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "android.os.Bundle", "com.bytedance.ttgame.module.rn.api.fragment.IGumihoFragmentCallback", "com.bytedance.ttgame.module.rn.api.fragment.IFragmentLifecycleCallback"}, mthSignatureReturn);
        // The fragment is held in a local so the exit report can be sent before it is returned
        // unchanged.
        Fragment src = proxy.createGumihoFragment(activity, bundleName, nativeName, initProps, iGumihoFragmentCallback, iFragmentLifecycleCallback);
        proxy.moduleApiMonitor.onProxyApiExit(className, interfaceName, implementName, mthName, new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "android.os.Bundle", "com.bytedance.ttgame.module.rn.api.fragment.IGumihoFragmentCallback", "com.bytedance.ttgame.module.rn.api.fragment.IFragmentLifecycleCallback"}, mthSignatureReturn);
        return src;
    }

    public boolean tryHandleGumihoBackPressed(Fragment fragment) {
        String className = "rncore:impl:DEFAULT";
        String interfaceName = "com.bytedance.ttgame.module.rn.api.IGumihoEngineService";
        String implementName = "com.bytedance.ttgame.module.rn.GumihoEngineService";
        String mthName = "tryHandleGumihoBackPressed";
        String mthSignatureReturn = "boolean";
        proxy.moduleApiMonitor.onProxyApiEnter(className, interfaceName, implementName, mthName, new String[]{"androidx.fragment.app.Fragment"}, mthSignatureReturn);
        // Same enter, delegate, exit order as createGumihoFragment, with the single Fragment
        // parameter listed as the signature.
        boolean src = proxy.tryHandleGumihoBackPressed(fragment);
        proxy.moduleApiMonitor.onProxyApiExit(className, interfaceName, implementName, mthName, new String[]{"androidx.fragment.app.Fragment"}, mthSignatureReturn);
        return src;
    }
}
