/*
 * Routes the share library's permission checks and requests to a game-side permission
 * configuration. The share content is converted to a game-side model and the callback to the
 * game-side callback type.
 */
package gsdk.impl.share.DEFAULT;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.module.share.api.depend.ITTSharePermissionConfig;

public class SharePermissionConfigWrapper implements com.bytedance.ug.sdk.share.api.depend.ISharePermissionConfig {
    private ITTSharePermissionConfig permissionConfig;

    public SharePermissionConfigWrapper(ITTSharePermissionConfig permissionConfig) {
        this.permissionConfig = permissionConfig;
    }

    @Override
    public boolean hasPermission(Context context, String permission) {
        // A missing delegate means the permission is treated as not granted.
        if (permissionConfig != null) {
            return permissionConfig.hasPermission(context, permission);
        }
        return false;
    }

    @Override
    public void requestPermissions(Activity activity, final String[] permissions,
            com.bytedance.ug.sdk.share.api.entity.ShareContent shareContent,
            com.bytedance.ug.sdk.share.api.callback.PermissionCallback callback) {
        // Without a delegate no request is made and callback is never invoked.
        if (permissionConfig != null) {
            permissionConfig.requestPermissions(activity, permissions,
                    PanelContentWrapper.toShareModel(shareContent),
                    new PermissionCallbackAdapter(callback));
        }
    }
}
