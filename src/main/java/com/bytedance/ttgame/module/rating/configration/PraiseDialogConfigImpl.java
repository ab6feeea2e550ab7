/*
 * Supplies the praise-dialog library with its config parts, building a fresh network, app, UI or
 * local config object on each getter call. The app and UI parts both draw on the IRatingConfig
 * given to the constructor. The UI part wraps that config's defaultUIConfig and forwards every
 * value unchanged. No extra config is supplied.
 */
package com.bytedance.ttgame.module.rating.configration;

import com.bytedance.praisedialoglib.depend.PraiseDialogAppConfig;
import com.bytedance.praisedialoglib.depend.ExtraConfig;
import com.bytedance.praisedialoglib.depend.LocalConfig;
import com.bytedance.praisedialoglib.depend.NetworkConfig;
import com.bytedance.praisedialoglib.depend.PraiseDialogConfig;
import com.bytedance.praisedialoglib.depend.UiConfig;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;
import com.bytedance.ttgame.module.rating.api.configration.IRatingUIConfig;

public class PraiseDialogConfigImpl implements PraiseDialogConfig {
    /**
     * Shared source for the app config and the default UI config; the getters pass it on instead
     * of caching the objects they derive from it.
     */
    private IRatingConfig mConfig;

    public PraiseDialogConfigImpl(IRatingConfig config) {
        this.mConfig = config;
    }
    @Override
    public NetworkConfig getNetworkConfig() {
        // A new network config per call also means a new retrofit client per call, because that
        // class builds one in its constructor.
        return new PraiseDialogNetworkImpl();
    }

    @Override
    public PraiseDialogAppConfig getAppConfig() {
        return new PraiseDialogAppConfigImpl(mConfig);
    }

    @Override
    public UiConfig getUiConfig() {
        // The UI config is read anew on each call rather than cached here.
        IRatingUIConfig defaultUIConfig = mConfig.defaultUIConfig();
        return new PraiseDialogUIConfig(defaultUIConfig);
    }

    @Override
    public LocalConfig getLocalConfig() {
        return new PraiseDialogLocalConditionCfgImpl();
    }

    @Override
    public ExtraConfig getExtraConfig() {
        // The library receives null, so it runs without an extra config.
        return null;
    }

    /**
     * Pure pass-through adapter: each getter returns the wrapped IRatingUIConfig value with no
     * default or conversion. As a result, a null wrapped config makes every getter throw.
     * Resource-id getters return ints and colors return strings, exactly as the wrapped config
     * gives them.
     */
    public static class PraiseDialogUIConfig implements UiConfig{
        /**
         * Set once in the constructor and never replaced.
         */
        private IRatingUIConfig mUIConfig;

        public PraiseDialogUIConfig(IRatingUIConfig mUIConfig) {
            this.mUIConfig = mUIConfig;
        }

        @Override
        public int getMainBackgroundResId() {
            return mUIConfig.getMainBackgroundResId();
        }

        @Override
        public String getMainTitleString() {
            return mUIConfig.getMainTitleString();
        }

        @Override
        public String getMainTitleStrColor() {
            return mUIConfig.getMainTitleStrColor();
        }

        @Override
        public int getMainTitleStrSize() {
            return mUIConfig.getMainTitleStrSize();
        }

        @Override
        public String getSecondTitleString() {
            return mUIConfig.getSecondTitleString();
        }

        @Override
        public String getSecondTitleStrColor() {
            return mUIConfig.getSecondTitleStrColor();
        }

        @Override
        public int getSecondTitleStrSize() {
            return mUIConfig.getSecondTitleStrSize();
        }

        @Override
        public int getMiddleImageResId() {
            return mUIConfig.getMiddleImageResId();
        }

        /**
         * The style-2 and style-3 middle images are forwarded separately from the plain middle
         * image, so each needs its own value in the wrapped config.
         */
        @Override
        public int getMiddleImageStyle2ResId() {
            return mUIConfig.getMiddleImageStyle2ResId();
        }

        @Override
        public int getMiddleImageStyle3ResId() {
            return mUIConfig.getMiddleImageStyle3ResId();
        }

        @Override
        public String getPositiveBtnText() {
            return mUIConfig.getPositiveBtnText();
        }

        @Override
        public String getPositiveBtnTextColor() {
            return mUIConfig.getPositiveBtnTextColor();
        }

        @Override
        public int getPositiveBtnResId() {
            return mUIConfig.getPositiveBtnResId();
        }

        @Override
        public int getPositiveBtnTextSize() {
            return mUIConfig.getPositiveBtnTextSize();
        }

        @Override
        public String getNegativeBtnText() {
            return mUIConfig.getNegativeBtnText();
        }

        @Override
        public String getNegativeBtnTextColor() {
            return mUIConfig.getNegativeBtnTextColor();
        }

        @Override
        public int getNegativeBtnTextSize() {
            return mUIConfig.getNegativeBtnTextSize();
        }

        @Override
        public int getNegativeBtnResId() {
            return mUIConfig.getNegativeBtnResId();
        }
    }
}
