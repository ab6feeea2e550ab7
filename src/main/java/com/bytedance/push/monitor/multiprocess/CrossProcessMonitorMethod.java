/*
 * Answers cross-process queries about push activity: a lazily created singleton registers itself
 * as a method observer with the cross-process helper. When called, it reads the first list element
 * as an event name and returns the push SDK monitor service's current DAU or transmit flag as a
 * string.
 */
package com.bytedance.push.monitor.multiprocess;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.common.model.CallerInfo;
import com.bytedance.common.process.cross.CrossProcessHelper;
import com.bytedance.common.process.cross.MethodObserver;
import com.ss.android.message.util.ProcessUtil;

import java.util.List;

public class CrossProcessMonitorMethod implements MethodObserver {
    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a partly built
     * instance.
     */
    private static volatile CrossProcessMonitorMethod instance;
    public static final String ACTIVE_SOURCE_METHOD = "active_source_method";
    public static final String DAU = "dau";
    public static final String TRANSMIT = "transmit";

    public static CrossProcessMonitorMethod getInstance() {
        if (instance == null) {
            synchronized (CrossProcessMonitorMethod.class) {
                if (instance == null) {
                    instance = new CrossProcessMonitorMethod();
                }
            }
        }

        return instance;
    }

    private CrossProcessMonitorMethod() {

    }

    // Only the main and smp processes answer these cross-process queries.
    public void register(Context context) {
        if (ProcessUtil.isMainProcess(context) || ProcessUtil.isSmpProcess(context)) {
            CrossProcessHelper.getInstance().registerMethodObserver(this);
        }
    }


    @Override
    public String onMethodCall(CallerInfo caller, List list) {
        if (list != null && list.size() > 0) {
            // The cast assumes callers put a String first; any other type throws
            // ClassCastException.
            String eventName = (String) list.get(0);
            if (TextUtils.equals(DAU, eventName)) {
                return String.valueOf(PushServiceManager.get().getPushExternalService().getPushSdkMonitorService().curIsDau());
            } else if (TextUtils.equals(TRANSMIT, eventName)) {
                return String.valueOf(PushServiceManager.get().getPushExternalService().getPushSdkMonitorService().curIsTransmit());
            }
        }
        // A null or empty list or an unknown name gives null; for example ["transmit"] gives
        // "true" or "false", while ["foo"] gives null.
        return null;
    }

    @Override
    public String getMethodName() {
        // Identifies this observer to the helper it registers with.
        return ACTIVE_SOURCE_METHOD;
    }

}
