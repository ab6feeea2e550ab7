package gsdk.impl.account.toutiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;

/**
 * Starts the platform authorisations of the login panel and hands their page results back.
 */
public interface AccountService {

    void init(Context context);

    void setAppContext(Context context);

    /** Authorises with the platform; the login that follows answers the callback. */
    void createAuthHandler(Activity activity, Platform platform, LoginCallback callback, String source, boolean checkBind);

    /** Same as createAuthHandler, for a silent callback that only wants the authorisation. */
    void authorizePlatform(Activity activity, Platform platform, LoginCallback callback, String source, boolean checkBind);

    /**
     * Has to be forwarded from the hosting activity, or a platform's page result never reaches its
     * authorisation.
     */
    void handleActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Drops the pending authorisation, so later page results are ignored.
     */
    void release();
}
