/*
 * Opens the configured app-store link with a view intent, starting from the player's current
 * activity. Any failure, such as no app able to handle the link, is logged and printed instead of
 * thrown.
 */
package g.messi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class UpgradeProxy {
    public static void foo(){
        Activity a = UnityPlayer.currentActivity;
        jump2AppStore(a);
    }

    public static void jump2AppStore(Activity ctx){
        try{
            Uri uri = Uri.parse(UpgradeTargetUrl.TARGET_URL);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            ctx.startActivity(intent);
        } catch (Throwable e){
            Log.e("gsdk_messi", "fail to open url " + UpgradeTargetUrl.TARGET_URL);
            e.printStackTrace();
        }
    }
}
