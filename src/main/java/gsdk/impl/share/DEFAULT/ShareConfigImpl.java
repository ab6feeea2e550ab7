/*
 * Groups the app and key configuration behind ITTShareConfig, both built from the single
 * TTShareConfig given at construction. Each getter call returns a new wrapper object, but all of
 * them read that same config instance.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.module.share.api.depend.ITTShareAppConfig;
import com.bytedance.ttgame.module.share.api.depend.ITTShareConfig;
import com.bytedance.ttgame.module.share.api.depend.ITTShareKeyConfig;
import com.bytedance.ttgame.module.share.api.entity.TTShareConfig;

public class ShareConfigImpl implements ITTShareConfig {
    private TTShareConfig config;

    public ShareConfigImpl(TTShareConfig config) {
        this.config = config;
    }

    @Override
    public ITTShareAppConfig getAppConfig() {
        return new AppConfigImpl(config);
    }

    @Override
    public ITTShareKeyConfig getKeyConfig() {
        return new ShareKeyConfigImpl(config);
    }
}
