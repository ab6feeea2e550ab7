/*
 * Reads a bundle's bundle.json as text and can parse it into a nested map. The file comes either
 * from the APK assets under react/<name>/ or from the channel directory that GeckoPathManager
 * resolves. loadBundleMap calls loadBundleJson, which first confirms the file exists and then
 * passes the path to readBundleText; RNManager.jsonToMap does the map conversion. Each step
 * reports a missing or unreadable file as null instead of throwing.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BundleLoader {

    public static String loadBundleJson(Context context, String bundleName, boolean fromAssets) {
        String bundleJsonPath;
        boolean hasJson = false;
        if (fromAssets) {
            // Asset paths are relative to the assets root, so for bundleName "home" this later
            // opens react/home/bundle.json through AssetManager.
            bundleJsonPath = "react" + File.separator + bundleName + File.separator + "bundle.json";
            hasJson = RNManager.getInstance().hasBundleJson(context, bundleName);
        } else {
            String momo = GeckoPathManager.getChannelDir(bundleName);
            // An empty directory means no channel location could be resolved; without this return
            // the path would become the root-relative "/bundle.json".
            if (TextUtils.isEmpty(momo)) {
                return null;
            }
            bundleJsonPath = momo + File.separator +  "bundle.json";
            File file = new File(bundleJsonPath);
            hasJson = file.exists();
        }
        if (!hasJson) {
            return null;
        }
        return readBundleText(context, bundleJsonPath, fromAssets);
    }

    public static HashMap<String, Object> loadBundleMap(Context context, String bundleName, int fromWhere) {
        // Only fromWhere 2 reads from assets; 1 and any other value read from the channel
        // directory.
        String text = loadBundleJson(context, bundleName, fromWhere == 2);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A parse failure is only printed, so malformed JSON ends up here and is reported as null.
        if (jsonObject == null) {
            return null;
        }
        try {
            return RNManager.jsonToMap(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lines are appended without their terminators, which JSON text tolerates. An IOException part
     * way through returns whatever was read so far. A file that cannot be opened gives an empty
     * string, which loadBundleMap treats as missing.
     */
    public static String readBundleText(Context context, String jsonPath, boolean fromAssets) {
        StringBuilder content = new StringBuilder();
        try {
            BufferedReader bufReader;
            if (fromAssets) {
                AssetManager am = context.getAssets();
                bufReader = new BufferedReader(new InputStreamReader(am.open(jsonPath)));
            } else {
                File file = new File(jsonPath);
                FileInputStream stream = new FileInputStream(file);
                bufReader = new BufferedReader(new InputStreamReader(stream));
            }

            String line;
            while ((line = bufReader.readLine()) != null) {
                content.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content.toString();
    }

}
