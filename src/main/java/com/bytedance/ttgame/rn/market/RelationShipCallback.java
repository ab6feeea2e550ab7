package com.bytedance.ttgame.rn.market;

import com.bytedance.ttgame.rn.model.Scene;

import java.util.List;

/**
 * Result of the face activity check: the activities that match.
 */
public interface RelationShipCallback {
    /**
     * ret holds the matching activities; network errors go to onNetworkError.
     */
    void onRelationShipResult(List<Scene.SceneActivity> ret);

    void onNetworkError();
}
