/*
 * Opens the given URL in the SDK web view, titled with the account module's customer service
 * string. It does nothing when the activity is null or already finishing, so no web view is
 * started on a closing screen.
 */
package gsdk.impl.account.toutiao;

import android.app.Activity;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.webview.api.IWebViewService;

public class CustomerServiceHelper {

    public static void openCustomerService(Activity activity, String webpageUrl) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ModuleManager.INSTANCE.getService(IWebViewService.class).showWebView(
                activity,
                ModuleManager.INSTANCE.getService(IMainInternalService.class)
                        .getAppContext().getResources().getString(R.string.gsdk_account_customer_service),
                webpageUrl);
    }
}
