/*
 * Handles a received push by routing on its open URL. A URL that matches the web pattern is shown
 * in the WebView module. Any other URI is launched with ACTION_VIEW, but only when none of its
 * handlers is the push module's transit activity. A null or empty URL brings up the configured
 * main activity instead. Failures are logged through the push service rather than thrown, and only
 * a missing WebView module also shows a toast.
 */
package gsdk.impl.push.DEFAULT;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.push.PushService;
import com.bytedance.ttgame.module.push.api.IPushCallback;
import com.bytedance.ttgame.module.push.api.PushInfo;
import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewService;

import java.util.List;

public class PushMessageHandler implements IPushCallback {

    /**
     * Used to show the web view and the toast, to query the package manager, and to start
     * activities.
     */
    private Context context;

    public PushMessageHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onReceivedPush(PushInfo pushInfo) {
        PushService.Companion.getLogService().i("gsdk_push_service", "onReceivedPush: " + pushInfo);

        //如果有跳转url，进行解析跳转
        String openUrl = pushInfo.getOpenUrl();
        // Null and empty URLs both skip to the main-activity branch below.
        if (openUrl != null && !TextUtils.isEmpty(openUrl)) {
            boolean isWebUrl = Patterns.WEB_URL.matcher(openUrl).matches();
            if (isWebUrl) {
                IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
                if (webViewService != null) {
                    webViewService.showWebView(context, "", openUrl, new IWebViewErrorCodeCallback() {
                        @Override
                        public void onErrorResponse(GSDKError error) {
                            PushService.Companion.getLogService().i("gsdk_push_service", error.toString());
                        }
                    });
                } else {
                    Toast.makeText(context, "The link cannot be opened because the WebView module is not connected.",
                            Toast.LENGTH_SHORT).show();
                    PushService.Companion.getLogService().i("gsdk_push_service", "The link cannot be opened because the WebView module is not connected.");
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl));
                // Flags of 0 list every activity that can view the URI; an empty result means the
                // push does nothing with the URL.
                List<ResolveInfo> ris = context.getPackageManager().queryIntentActivities(intent, 0);

                if (ris != null && !ris.isEmpty()) {
                    // 是否由本应用的中转页处理该URL
                    boolean canCheckActiviyName = false;

                    // 列出可以处理传入的URL的APP（包含我们自己的APP）
                    for (ResolveInfo ri : ris) {
                        PushService.Companion.getLogger().i("IntransitActivity", "activityInfo: " + ri.activityInfo.name);
                        PushService.Companion.getLogService().i("gsdk_push_service", "IntransitActivity, activityInfo: " + ri.activityInfo.name);

                        // This is an exact class-name match; when the transit activity is among
                        // the handlers, this method starts nothing for the URL.
                        if ("com.bytedance.ttgame.module.push.IntransitActivity".equals(ri.activityInfo.name)) {
                            canCheckActiviyName = true;
                        }
                    }

                    if (!canCheckActiviyName) {
                        // 没有本应用的中转页时直接跳转出去
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // NEW_TASK is required when starting an activity from a context that is
                        // not an Activity.
                        context.startActivity(intent);
                    }
                }
            }
        } else {
            String mainActivityName = null;
            // The getService result is dereferenced directly, so only a null config is guarded
            // here.
            SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig();

            if (sdkConfig != null) {
                mainActivityName = sdkConfig.mainActivityName;
            }

            if (TextUtils.isEmpty(mainActivityName)) {
                PushService.Companion.getLogger().e("push", "not set main activity");
                PushService.Companion.getLogService().e("gsdk_push_service", "not set main activity");
                return;
            } else {
                try {
                    // Class.forName needs a fully qualified class name; an unknown name is caught
                    // below and only logged.
                    Intent intent = new Intent(context, Class.forName(mainActivityName));
                    // CLEAR_TOP brings an existing main activity in the task to the front and
                    // finishes the activities above it, rather than stacking a new copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    PushService.Companion.getLogger().e("push: start activity", e.toString());
                    PushService.Companion.getLogService().e("gsdk_push_service", "push: start activity", e);
                }
            }
        }
    }
}
