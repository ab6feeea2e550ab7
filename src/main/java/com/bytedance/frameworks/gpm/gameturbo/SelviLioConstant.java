/*
 * Groups the integer codes used across the SDK: scene IDs for startScene and sceneExtras keys,
 * bind-core operation types, and the level scales used by GameSettings and GameSceneExtra.
 */
package com.bytedance.frameworks.gpm.gameturbo;

public class SelviLioConstant {
    public static class SceneID {

        public static class Common {
            public static final int common = 1; // 通用场景
            public static final int launch = 2; // 游戏启动
            public static final int update = 3; // 游戏更新
            public static final int login = 4; // 游戏登录
            public static final int major = 5;
            public static final int loading = 6; // 加载
        }

        /**
         * Moba IDs run from 11 to 18 and do not overlap the Common range of 1 to 6, so both sets
         * can key the same sceneExtras map.
         */
        public static class Moba {
            public static final int teamFight = 12;
            public static final int inBattle = 11;
            public static final int hangUp = 13;
            public static final int endBattle = 14;
            public static final int modelShow = 15;
            public static final int farm = 16;
            public static final int smallTeamFight = 17;
            public static final int extremeTeamFight = 18;
        }
    }

    /**
     * Codes are not ordered by core size: disableBindCore is 3 and bindBigCore is 4.
     */
    public static class BindCoreOperation {
        public static final int bindSmallCore = 1;
        public static final int bindMiddleCore = 2;
        public static final int disableBindCore = 3;
        public static final int bindBigCore = 4;
    }

    /**
     * Resolution and quality share the same 1 to 3 scale, matching the GameSettings defaults of
     * high as maximum and mid as current.
     */
    public static class ResolutionLevel {
        public static final int low = 1;
        public static final int mid = 2;
        public static final int high = 3;
    }

    public static class QualityLevel {
        public static final int low = 1;
        public static final int mid = 2;
        public static final int high = 3;
    }

    public interface ImportantLevel {
        int LEVEL_1 = 1;
        int LEVEL_2 = 2;
        int LEVEL_3 = 3;
        int LEVEL_4 = 4;
        int LEVEL_5 = 5;
    }
}
