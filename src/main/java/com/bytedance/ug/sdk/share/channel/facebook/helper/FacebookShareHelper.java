/*
 * Checks whether the app with package com.facebook.katana exposes its platform content provider,
 * and runs a share action once that check settles. checkAndStartFacebookShare probes the provider
 * through fetchAllAvailableProtocolVersionsForAppInfo. If no version is found, it tries to launch
 * the app. After a launch, it polls the same query on a countdown timer until versions appear or
 * the timer ends. For a non-null activity, ShareCallback.onShare is called once in every path,
 * either at once or within about 400 ms.
 */
package com.bytedance.ug.sdk.share.channel.facebook.helper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.Log;

import com.facebook.FacebookSdk;

import java.util.TreeSet;

public class FacebookShareHelper {
    private static final String TAG = "FacebookShareWrapper";

    private static final String CONTENT_SCHEME = "content://";

    private static final String PROVIDER_SUFFIX = ".provider.PlatformProvider";
    /**
     * Appended after the package name, this forms the authority and path
     * "<package>.provider.PlatformProvider/versions" that is queried for protocol versions.
     */
    private static final String VERSIONS_PATH_SUFFIX = PROVIDER_SUFFIX + "/versions";
    private static final String VERSION_COLUMN = "version";

    public static void checkAndStartFacebookShare(Activity activity, final ShareCallback callback) {
        if (activity == null) {
            return;
        }
        // An empty version set is treated as unavailable, and only then is a launch tried; a
        // non-empty set goes straight to onShare below.
        boolean isFacebookAvailable = (fetchAllAvailableProtocolVersionsForAppInfo().size() > 0);
        boolean launched = false;
        if (!isFacebookAvailable) {
            // A null intent, meaning the package has no launchable activity, leaves launched
            // false, so onShare is called immediately.
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.facebook.katana");
            if (intent != null) {
                try {
                    activity.startActivity(intent);
                    launched = true;
                } catch (Exception e) {
                    Log.e(TAG, " start activity failed intent = $intent, error msg = ${e.message}", e);
                }
            }
        }
        // After launching the app, wait briefly for its provider to become available before sharing
        if (launched) {
            // Polls every 20 ms for 400 ms, so the provider query runs at most about 20 times. The
            // first tick that finds versions calls onShare and cancels the timer, which keeps
            // onFinish from calling it a second time.
            new CountDownTimer(400, 20) {
                // Keeps a late tick from calling onShare again after a success; onFinish reads it
                // to decide whether the fallback call is still owed.
                boolean shared = false;
                @Override
                public void onTick(long millisUntilFinished) {
                    if (!shared) {
                        if (fetchAllAvailableProtocolVersionsForAppInfo().size() > 0) {
                            shared = true;
                            if (callback != null) {
                                callback.onShare();
                            }
                            cancel();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Timeout path: the share goes ahead even though no version ever appeared, so
                    // the caller still gets its single onShare.
                    if (!shared) {
                        if (callback != null) {
                            callback.onShare();
                        }
                    }
                }
            }.start();
        } else {
            // Reached when versions were already present or no launch happened; neither case
            // waits.
            if (callback != null) {
                callback.onShare();
            }
        }
    }

    /**
     * Query the Facebook app's {@link android.content.ContentProvider} to fetch the list of
     * protocol versions that the app has available. (So this will not include any versions the
     * native Facebook app supports if the app is not installed or doesn't expose a
     * ContentProvider)
     */
    public static TreeSet<Integer> fetchAllAvailableProtocolVersionsForAppInfo() {
        // The TreeSet keeps versions sorted ascending and drops duplicate rows, so size() counts
        // distinct versions; it is returned empty on every failure path below.
        TreeSet<Integer> allAvailableVersions = new TreeSet<Integer>();

        // Relies on FacebookSdk having been initialized, because both the resolver and the package
        // manager come from its application context.
        ContentResolver contentResolver = FacebookSdk.getApplicationContext().getContentResolver();

        String[] projection = { VERSION_COLUMN };
        Uri uri = Uri.parse(CONTENT_SCHEME + "com.facebook.katana"
                + VERSIONS_PATH_SUFFIX);
        Cursor c = null;
        try {
            PackageManager pm = FacebookSdk.getApplicationContext().getPackageManager();
            ProviderInfo facebookContentProviderInfo = null;
            try {
                // Resolving the authority first avoids querying a provider that does not exist; a
                // RuntimeException is logged and treated like a missing provider.
                facebookContentProviderInfo = pm.resolveContentProvider(
                        "com.facebook.katana.provider.PlatformProvider",
                        0);
            } catch (RuntimeException e) {
                Log.e(TAG, "Failed to query content resolver.", e);
            }
            if (null != facebookContentProviderInfo) {
                try {
                    // These three query failures are logged and leave c null, so the method
                    // returns an empty set instead of throwing.
                    c = contentResolver.query(uri, projection, null, null, null);
                } catch (NullPointerException npe) {
                    Log.e(TAG, "Failed to query content resolver.");
                } catch (SecurityException se) {
                    Log.e(TAG, "Failed to query content resolver.");
                } catch (IllegalArgumentException e) {
                    Log.e(TAG, "Failed to query content resolver.");
                }
                if (c != null) {
                    while (c.moveToNext()) {
                        // Each row adds the integer in the "version" column.
                        int version = c.getInt(c.getColumnIndex(VERSION_COLUMN));
                        allAvailableVersions.add(version);
                    }
                }
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            if (c != null) {
                c.close();
            }
        }

        return allAvailableVersions;
    }

    /**
     * Called once the share should proceed, whether or not the provider became available.
     */
    public static interface ShareCallback {

        public void onShare();

    }
}
