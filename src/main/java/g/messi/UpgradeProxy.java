package g.messi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class UpgradeProxy {
    public static void foo(){
        // An Activity built with new has no attached context, so startActivity here fails and is
        // caught below.
        Activity a = new Activity();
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
