/*
 * Converts a PassInfoData to its Gson JSON string and back, using the SerializedName keys of that
 * class.
 */
package com.bytedance.ttgame.module.database.api;

import com.google.gson.Gson;

public class PassInfoConverter {


    public static String fromMyObject(PassInfoData object)
    {
        Gson gson = new Gson();
        return gson.toJson(object);

    }

    public static PassInfoData toMyObject(String string)
    {
        Gson gson = new Gson();
        return gson.fromJson(string, PassInfoData.class);
    }
}
