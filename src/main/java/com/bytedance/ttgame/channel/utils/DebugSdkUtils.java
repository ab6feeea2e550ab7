/*
 * Applies debug environment switches to an SdkConfig and turns the BOE environment on or off to
 * match. setEnvironment initialises DebugFlagManager with the context before it reads the BOE and
 * sandbox flags into the config, and then calls startStopBoe.
 */
package com.bytedance.ttgame.channel.utils;

import android.content.Context;

import com.bytedance.ttgame.channel.debugflag.DebugFlagManager;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;

import java.lang.reflect.Method;

public class DebugSdkUtils {
    public static void setEnvironment(SdkConfig config, Context context) {
        DebugFlagManager.get().init(context);
        config.mIsBoe = DebugFlagManager.isBoeActive();
        config.mIsSandBox = DebugFlagManager. isSandBoxActive();
        startStopBoe(config);
    }

    /**
     * When config.mIsBoe agrees with DebugFlagManager.isBoeActive(), the flag manager starts or
     * stops BOE itself. Otherwise IDebugService is loaded by name and its startBOE or stopBOE is
     * called by reflection on the service from ModuleManager. Any exception on that path, such as
     * the class being absent, is caught and ignored.
     */
    public static void startStopBoe(SdkConfig config) {
        if (config.mIsBoe) {
            //打开boe
            if (DebugFlagManager.isBoeActive()) {
                DebugFlagManager.get().startBoe();
            } else {
                try {
                    Class clazz = Class.forName("com.bytedance.ttgame.module.debug.api.IDebugService");
                    Method startBoe = clazz.getDeclaredMethod("startBOE");
                    Object m = ModuleManager.INSTANCE.getService(clazz);
                    startBoe.invoke(m);
                } catch (Exception e) {

                }
            }
        } else {
            if (!DebugFlagManager.isBoeActive()) {
                DebugFlagManager.get().stopBoe();
            } else {
                //关闭boe
                try {
                    Class clazz = Class.forName("com.bytedance.ttgame.module.debug.api.IDebugService");
                    Method stopBoe = clazz.getDeclaredMethod("stopBOE");
                    Object m = ModuleManager.INSTANCE.getService(clazz);
                    stopBoe.invoke(m);
                } catch (Exception e) {

                }
            }
        }
    }
}
