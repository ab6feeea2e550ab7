/*
 * Finds a bundle's bundle.json, either in the APK assets under react/<name>/ or in the module
 * directory that RNConfig returns, and reads it as text. It then turns that text into a
 * BRNBundleInfo through Gson, or into a HashMap through org.json and JsonUtils.
 * parseBundleInfotoGson is the shared lookup, and every public entry returns null when the file is
 * absent or its text is empty.
 */
package com.bytedance.react.framework.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.core.BRNLoaderManager;
import com.bytedance.react.framework.model.BRNBundleInfo;
import com.bytedance.ttgame.engine.utils.JsonUtils;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BundleInfoFormat {

    /**
     * Malformed JSON is not caught here, so a Gson parse exception reaches the caller.
     */
    public static BRNBundleInfo getPluginVersion(Context context, String bundleName, boolean isAsset) {
        String json = parseBundleInfotoGson(context, bundleName, isAsset);

        if (TextUtils.isEmpty(json)) {
            return null;
        }

        Gson gson = new Gson();
       return gson.fromJson(json, BRNBundleInfo.class);
    }

    /**
     * Returns the raw bundle.json text, or null when the module path is empty or the file is not
     * found. Assets are checked through BRNLoaderManager, while local files use File.exists.
     */
    public static String parseBundleInfotoGson(Context context, String bundleName, boolean isAsset) {
        String bundlePath = null;
        boolean isPathExist = false;
        if (isAsset) {
            // Asset paths are relative to the asset root, e.g. "react/home/bundle.json" for
            // bundleName "home".
            bundlePath = "react" + File.separator + bundleName + File.separator + "bundle.json";
            isPathExist = BRNLoaderManager.checkAssetBundleVersionExist(context, bundleName);
        } else {
            String bundlePathParentDir = RNConfig.getModulePath(bundleName);
            if (TextUtils.isEmpty(bundlePathParentDir)) {
                return null;
            }
            bundlePath = bundlePathParentDir + File.separator + "bundle.json";
            isPathExist = new File(bundlePath).exists();
        }

        if (!isPathExist) {
            return null;
        }

        String json = getJson(context, bundlePath, isAsset);
        return json;
    }


    /**
     * Unlike getPluginVersion, both parse errors and map conversion errors are swallowed here and
     * give null.
     */
    public static HashMap<String, Object> parseBundleInfo(Context context, String bundleName, int type) {
        // type 2 means the bundle is read from assets
        String json = parseBundleInfotoGson(context, bundleName, type == 2);

        if (TextUtils.isEmpty(json)) {
            return null;
        }

        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObject == null) {
            return null;
        }

        try {
            return JsonUtils.toMap(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Line breaks are dropped when reading, which is harmless for JSON. IO errors return whatever
     * text was read so far, possibly "". The reader is closed before returning.
     */
    public static String getJson(Context context, String jsonPath, boolean isAsset) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            if (isAsset) {
                AssetManager manager = context.getAssets();
                // Both branches decode with the platform default charset, because no charset is
                // passed to InputStreamReader.
                reader = new BufferedReader(new InputStreamReader(manager.open(jsonPath)));
            } else {
                File file = new File(jsonPath);
                // A missing file throws FileNotFoundException, which is an IOException, so the
                // method returns "".
                FileInputStream fileInputStream = new FileInputStream(file);
                reader = new BufferedReader(new InputStreamReader(fileInputStream));
            }
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
}
