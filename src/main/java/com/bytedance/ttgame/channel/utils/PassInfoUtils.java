/*
 * Converts two stored account-info types into PassInfo by copying the same six fields; both
 * converters return null for null input.
 */
package com.bytedance.ttgame.channel.utils;

import com.bytedance.ttgame.module.account.toutiao.account.api.TTPassInfo;
import com.bytedance.ttgame.module.database.api.PassInfoData;
import com.bytedance.ttgame.rocketapi.account.pojo.PassInfo;

public class PassInfoUtils {

    /**
     * TTPassInfo to PassInfo
     *
     * @param info TTPassInfo
     * @return PassInfo
     */
    public static PassInfo TTPassInfoToPassInfo(TTPassInfo info) {

        if (info == null) {
            return null;
        }

        // Fields other than the six assigned below keep whatever value a new PassInfo starts with.
        PassInfo pass_info = new PassInfo();

        pass_info.passId = info.passId;
        pass_info.nickname = info.nickname;
        pass_info.email = info.email;

        pass_info.avatar = info.avatar;
        pass_info.subStatus = info.subStatus;
        pass_info.logoffStatus = info.logoffStatus;

        return pass_info;
    }

    /**
     * PassInfoData to PassInfo
     *
     * @param info PassInfoData
     * @return PassInfo
     */
    public static PassInfo PassInfoDataToPassInfo(PassInfoData info) {

        if (info == null) {
            return null;
        }

        // Copies the same fields as TTPassInfoToPassInfo, so callers get the same shape of
        // PassInfo from either source.
        PassInfo pass_info = new PassInfo();

        pass_info.passId = info.passId;
        pass_info.nickname = info.nickname;
        pass_info.email = info.email;

        pass_info.avatar = info.avatar;
        pass_info.subStatus = info.subStatus;
        pass_info.logoffStatus = info.logoffStatus;

        return pass_info;
    }
}
