/*
 * Gives the BRN react manager a new GReactPackage as the default react package each time it asks.
 */
package com.bytedance.ttgame.module.rn;

import com.bytedance.react.framework.core.BRNReactManager;
import com.facebook.react.GReactPackage;
import com.facebook.react.ReactPackage;

public class BRNPackageManager implements BRNReactManager.BRNReactCallBack {

    @Override
    public ReactPackage getDefaultReactPackage() {
        // 传入默认GReactPackage
        return new GReactPackage();
    }

}
