package com.bytedance.ttgame.module.database.impl;

import com.bytedance.ttgame.library.luffy.db.TableEntityQuery;
import com.bytedance.ttgame.module.database.api.FusionUserInfoDao;
import com.bytedance.ttgame.module.database.api.FusionUserInfoData;

import java.util.HashMap;
import java.util.List;

/**
 * FusionUserInfoDao over the luffy store, keyed by the channel user id.
 */
public class FusionUserInfoLuffyDao implements FusionUserInfoDao {

    private final TableEntityQuery<FusionUserInfoData> query = new TableEntityQuery<>(FusionUserInfoData.class);

    @Override
    public void insert(FusionUserInfoData fusion) {
        query.save(fusion);
    }

    @Override
    public List<FusionUserInfoData> getFusionUserInfo(String channelUserId) {
        // The key is the field name channelUserId, not the column name channel_userId that the
        // Room query uses.
        HashMap<String, Object> where = new HashMap<>();
        where.put("channelUserId", channelUserId);
        return query.startQuery().where(where).fetchResults();
    }

    @Override
    public List<FusionUserInfoData> getAllFusionUserInfo() {
        return query.getAll();
    }
}
