/*
 * Contract for utility calls that each report through IRNCallback: opening URLs, pages and web
 * views, toasts, bundle checks, the account panel, messages sent with a name, params and flag,
 * risk and device-level info, clearing Fresco memory, and AES encryption and decryption of a
 * string.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.app.Activity;

import java.util.HashMap;

public interface IUtilsInterface {

    void setName(String name);

    void openUrl(String url, Activity activity, IRNCallback callback);

    void jumpPage(HashMap params, Activity activity, IRNCallback callback);

    void toast(String msg, Activity activity, IRNCallback callback);

    void checkBundlePackages(IRNCallback callback);

    void openAccountManagementPanel(Activity activity, IRNCallback callback);

    void sendMessageToUnity(String name, HashMap param, String flag, Activity activity, IRNCallback callback);

    void getCommonRiskInfo(IRNCallback callback);

    void clearFrescoMemory(IRNCallback callback);

    void openWebView(HashMap params, Activity activity, IRNCallback callback);

    void getDeviceLevel(IRNCallback callback);

    void aesEncrypt(String params, IRNCallback callback);

    void aesDecrypt(String params, IRNCallback callback);
}
