/*
 * Holds the outcome of a login-prompt decision: whether to show login, the trigger scenes, a
 * reason for not showing, and two JSON objects. JSONObject is not Serializable, so those two
 * fields are transient and the custom writeObject and readObject carry them as strings after the
 * default fields.
 */
package com.bytedance.sdk.account.induce;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 诱导登录相关的信息
 */
public class InduceInfo implements Serializable {

    //是否弹起诱导登录
    // true:弹起诱导登录，false：不弹登录
    public boolean showLogin;

    /**
     * 触发弹窗的场景
     */
    public ArrayList<String> scenes;

    //不展示诱导的原因
    public String notShowLoginReason;

    //场景与弹窗策略的映射
    public transient JSONObject sceneStrategy;

    /**
     * Kept as raw JSON; this class does not check its contents. Serialized as its text.
     */
    public transient JSONObject extraInfo;

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Default fields go first, and readObject must read in exactly this order.
        out.defaultWriteObject();
        // A null field is written as a null object, so the reader restores null rather than an
        // empty JSONObject.
        out.writeObject(sceneStrategy == null ? null : sceneStrategy.toString());
        out.writeObject(extraInfo == null ? null : extraInfo.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Reads strategy then extra, matching the write order.
        String strategy = (String) in.readObject();
        String extra = (String) in.readObject();
        try {
            sceneStrategy = strategy == null ? null : new JSONObject(strategy);
            extraInfo = extra == null ? null : new JSONObject(extra);
        } catch (JSONException e) {
            // Malformed JSON text is rethrown as InvalidObjectException, an IOException, so
            // deserialization fails instead of returning an object with unparsed fields.
            throw new InvalidObjectException(e.getMessage());
        }
    }
}
