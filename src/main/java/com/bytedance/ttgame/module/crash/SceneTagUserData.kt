package com.bytedance.ttgame.module.crash

import com.bytedance.crash.AttachUserData
import com.bytedance.crash.CrashType

/**
 * Adds the game's scene (addSceneTag) to every crash report, under "scene".
 */
class SceneTagUserData(private val scene: String) : AttachUserData {
    /**
     * Called for each crash; the same scene string is attached whatever the crash type.
     */
    override fun getUserData(type: CrashType?): Map<out String, String> {
        return mapOf(CrashService.SCENE_TAG_KEY to scene)
    }
}
