/*
 * Returns the A/B experiment value for the key held in string resource ab_douyin_onekey, read
 * through the app context. A null or empty value becomes "0", so the result is never empty.
 */
package gsdk.impl.account.toutiao;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.abtest.api.IABTestService;
import com.bytedance.ttgame.module.account.impl.R;

public class OneKeyAbTest {
    public static String getOneKeyExperimentValue() {
        IABTestService abTestService = ModuleManager.INSTANCE.getService(IABTestService.class);
        Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        String key = context.getResources().getString(R.string.ab_douyin_onekey);
        String value = abTestService.getExperimentValue(key);
        return TextUtils.isEmpty(value) ? "0" : value;
    }
}
