/*
 * Contract for starting a payment from an activity with a parameter map, with the outcome reported
 * through IRNCallback.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.app.Activity;

import java.util.HashMap;

public interface IPayInterface {

    void setName(String name);

    void pay(Activity activity, HashMap params, IRNCallback callback);
}
