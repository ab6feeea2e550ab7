package com.bytedance.ttgame.unity.activity;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.rocketapi.IRocketApi;
import com.bytedance.ttgame.rocketapi.Rocket;

public class CustomUnityPlayerActivity extends Activity {

    // Forwards permission results to the SDK
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The SDK gets every result after the platform handling, whatever the request code.
        Rocket.getInstance().getComponent(IRocketApi.class).dispatchPermissionResult(this, requestCode, permissions, grantResults);
    }

    // Forwards the results of pages started from the game (a platform's sign-in page) to the SDK
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Rocket.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
