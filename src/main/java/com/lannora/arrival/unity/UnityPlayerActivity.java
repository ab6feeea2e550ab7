/*
 * Unity host activity that passes permission and activity results to the Rocket SDK after the
 * Unity base handling, then to the share service when that component is registered.
 */
package com.lannora.arrival.unity;

import android.content.Intent;

import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.rocketapi.IRocketApi;
import com.bytedance.ttgame.rocketapi.Rocket;

public class UnityPlayerActivity  extends com.unity3d.player.UnityPlayerActivity {
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Rocket.getInstance().getComponent(IRocketApi.class).dispatchPermissionResult(this, requestCode, permissions, grantResults);
        IShareService shareService = Rocket.getInstance().getComponent(IShareService.class);
        // The share component may be absent, so it is only notified when Rocket returns one.
        if (shareService != null) {
            shareService.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Rocket receives each activity result first; the share service then gets the same codes
        // and data to handle share outcomes.
        Rocket.getInstance().onActivityResult(requestCode, resultCode, data);
        IShareService shareService = Rocket.getInstance().getComponent(IShareService.class);
        if (shareService != null) {
            // 有返回值处理
            shareService.handleShareResultOnActivityResult(requestCode, resultCode, data);
        }
    }
}
