/*
 * Supplies the share module with app-level settings drawn from a TTShareConfig: the app id, the
 * device id from the main internal service, a fixed set of feature flags, and a default share
 * panel built from the share component's registered implementations. It also opens URLs in an
 * external viewer. The config reference is kept from construction and read on every call, so each
 * result reflects that object's current field values.
 */
package gsdk.impl.share.DEFAULT;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.Component;
import com.bytedance.ttgame.library.module_manager.ImplModule;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.share.ShareService;
import com.bytedance.ttgame.module.share.api.depend.ITTShareAppConfig;
import com.bytedance.ttgame.module.share.api.entity.TTShareConfig;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfigImpl extends ITTShareAppConfig {
    /**
     * May be null; getAppId then returns an empty string.
     */
    private TTShareConfig config;

    public AppConfigImpl(TTShareConfig config) {
        this.config = config;
    }

    @Override
    public void openPage(Context context, String url) {
        // A null context or an empty URL returns quietly without starting anything.
        if (context == null || TextUtils.isEmpty(url)) return;
        // An implicit ACTION_VIEW intent lets the system choose whichever app handles the URI's
        // scheme.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    @Override
    public String getAppId() {
        return config != null ? config.appId : "";
    }

    @Override
    public String getDeviceId() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
    }

    @Override
    public JSONObject getExtraConfig() {
        // The flags are rebuilt on every call; only default_panel_list and fb_sharedialog_timeout
        // vary, and every other entry is a constant.
        JSONObject extraConfig = new JSONObject();
        try {
            extraConfig.put("enable_token", false);
            extraConfig.put("enable_get_share_info", true);
            extraConfig.put("enable_download_dialog_cancel", true);
            extraConfig.put("enable_download_dialog_cancel_touch_outside", false);
            extraConfig.put("enable_hidden_watermark", true);
            extraConfig.put("check_album_image_num", 5);
            extraConfig.put("hide_save_image_preview_dialog", true);
            extraConfig.put("enable_text_token", false);
            // When there is no share component this puts null, and org.json's put removes a key
            // given a null value, so default_panel_list is then absent.
            extraConfig.put("default_panel_list", buildDefaultPanelJson());
            extraConfig.put("fb_sharedialog_timeout", config.fbTimeout);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return extraConfig;
    }

    /**
     * 根据已注册的分享渠道构建默认面板配置的 JSON 字符串
     *
     * @return 面板配置字符串，share 组件不存在时返回 null
     */
    private String buildDefaultPanelJson() {
        // Each implementation registered under the share component is keyed by its channel name,
        // and those names become the panel's channel list.
        Component share = ModuleManager.INSTANCE.getComponent("share");
        if (share != null) {
            Map<String, ImplModule> modules = share.getImpls();
            Set<String> set = new HashSet<>();
            set.addAll(modules.keySet());
            // DEFAULT and image_share are dropped and sys_share is always added; for example, keys
            // {DEFAULT, image_share, line} yield [line, sys_share] in HashSet iteration order.
            set.remove("DEFAULT");
            if (set.contains("image_share")) {
                set.remove("image_share");
            }
            set.add("sys_share");
            JSONArray jsonArray = new JSONArray(set);
            // The JSON is built by hand, so panel_id is inserted without escaping and must not
            // contain quotes or backslashes.
            String rtnStr = "[{\"channel_list\":" + jsonArray.toString() + ",\"panel_id\":\"" + ShareService.shareConfig.panelId + "\"}]";
            ShareService.logService.d("gsdk_share_service", rtnStr);
            return rtnStr;
        }
        return null;
    }
}
