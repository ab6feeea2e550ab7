/*
 * Contract for environment queries answered through IRNCallback: login state, user and role info,
 * common params and info, environment, emulator check and a debug options screen. The constants
 * map is returned directly.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Map;

public interface IEnvironmentInterface {

    void setModuleName(String name);

    void isLogin(IRNCallback callback);

    void getUserInfo(IRNCallback callback);

    void getSecretUid(IRNCallback callback);

    void getGameRoleAndServer(IRNCallback callback);

    void getCommonParams(IRNCallback callback);

    void getCommonInfo(IRNCallback callback);

    void getEnv(IRNCallback callback);

    void isEmulator(IRNCallback callback);

    void showDebugOption(Activity activity, ReactApplicationContext reactContext, IRNCallback callback);

    Map getConstants();
}
