package com.bytedance.ttgame.module.database.api;

import android.text.TextUtils;

import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.sdk.module.utils.AesCbcUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a list as one string: entries joined by ';', optionally led by an "encrypted" marker
 * entry.
 */
public class ConnectListConverter {
    private static final String TAG = "gsdk_account_connect_list_converter";


    /**
     * Empty or null input gives an empty mutable list; an entry that fails to decrypt or parse is
     * logged and dropped, so the result can be shorter than the entry count.
     */
    public static List<ConnectInfoData> stringToconnectInfoDataList(String s) {
        if (TextUtils.isEmpty(s)) {
            return new ArrayList<>();
        }
        List<ConnectInfoData> list = new ArrayList<>();
        String[] connectsString = s.split(";");
        // Only a leading "encrypted" marker switches on decryption; without it every entry is read
        // as plain JSON, which keeps unmarked strings readable.
        boolean encrypt = connectsString.length > 0 && connectsString[0].equals("encrypted");
        for (int i = 0; i < connectsString.length; i++) {
            // The marker is not an entry, so it is skipped.
            if (encrypt && i == 0){
                continue;
            }
            try {
                String deString = encrypt ? AesCbcUtils.decrypt(connectsString[i]) : connectsString[i];
                Gson gson = new Gson();
                // Gson returns null for an empty segment, for example from "a;;b", and that null
                // is added to the list.
                ConnectInfoData value = gson.fromJson(deString, ConnectInfoData.class);
                list.add(value);
            } catch (Exception e) {
                LoginLogger.e(TAG, e);
            }
        }
        return list;
    }

    /**
     * Output is always marked encrypted, e.g. two items give "encrypted;X;Y" with X and Y the
     * encrypted JSON.
     */
    public static String connectInfoDataListToString(List<ConnectInfoData> list) {
        // A null or empty list gives "", which reads back as an empty list.
        if (list == null || list.size() < 1) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // 默认都需要加密
        builder.append("encrypted").append(";");
        // An exception stops the loop and returns what was built so far, so later items are
        // silently lost.
        try {
            for (int i = 0; i < list.size(); i++) {
                // No ';' follows the last item, so the string never ends in an empty entry.
                if (i == list.size() - 1) {
                    builder.append(AesCbcUtils.encrypt(new Gson().toJson(list.get(i))));
                } else {
                    builder.append(AesCbcUtils.encrypt(new Gson().toJson(list.get(i)))).append(";");
                }
            }
        } catch (Exception e) {
            LoginLogger.e(TAG, e);
        }
        // If the first item fails, "encrypted;" is returned, and it reads back as an empty list
        // because split drops the trailing empty entry.
        return builder.toString();
    }
}
