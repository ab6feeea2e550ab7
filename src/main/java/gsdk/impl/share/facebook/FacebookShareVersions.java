/*
 * Reads the integer version rows exposed by the installed Facebook app's platform content provider
 * and returns them in an ascending TreeSet, with duplicates collapsed. The provider authority is
 * first resolved through PackageManager, and the versions URI is queried only when that resolution
 * succeeds. Errors thrown while resolving or querying are logged and leave the set empty instead
 * of propagating. Both steps use FacebookSdk's application context, so the SDK must already hold
 * one when this is called.
 */
package gsdk.impl.share.facebook;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.facebook.FacebookSdk;

import java.util.TreeSet;

public class FacebookShareVersions {
    private static final String TAG = "FacebookShareWrapper";

    public static final String FACEBOOK_APP_PACKAGE = "com.facebook.katana";

    private static final String CONTENT_SCHEME = "content://";
    private static final String PROVIDER_AUTHORITY_SUFFIX = ".provider.PlatformProvider";
    /**
     * Repeats the authority suffix and appends the versions path, so the queried URI's authority
     * matches the one resolved below.
     */
    private static final String VERSIONS_PATH = ".provider.PlatformProvider" + "/versions";
    private static final String VERSION_COLUMN = "version";

    public static TreeSet<Integer> fetchVersions() {
        TreeSet<Integer> versions = new TreeSet<>();

        Context context = FacebookSdk.getApplicationContext();
        ContentResolver resolver = context.getContentResolver();
        String[] projection = new String[]{VERSION_COLUMN};
        Uri providerUri = Uri.parse(
            CONTENT_SCHEME + FACEBOOK_APP_PACKAGE + VERSIONS_PATH);

        Cursor c = null;
        try {
            ProviderInfo providerInfo = null;
            PackageManager pm = FacebookSdk.getApplicationContext().getPackageManager();
            try {
                // Resolving first means that a missing app, or one without this provider, skips
                // the query entirely.
                providerInfo = pm.resolveContentProvider(
                    FACEBOOK_APP_PACKAGE + PROVIDER_AUTHORITY_SUFFIX,
                    0);
            } catch (RuntimeException e) {
                Log.e(TAG, "Failed to query content resolver.", e);
            }
            if (providerInfo != null) {
                try {
                    c = resolver.query(
                        providerUri,
                        projection,
                        null,
                        null,
                        null);
                } catch (NullPointerException | SecurityException | IllegalArgumentException e) {
                    Log.e(TAG, "Failed to query content resolver.");
                }
                // A null cursor, whether from a caught exception or returned by the resolver,
                // leaves the set empty.
                if (c != null) {
                    while (c.moveToNext()) {
                        // getColumnIndexOrThrow raises IllegalArgumentException when the column is
                        // absent; that is outside both catch blocks, so it propagates after the
                        // finally block closes the cursor.
                        int version = c.getInt(c.getColumnIndexOrThrow(VERSION_COLUMN));
                        versions.add(version);
                    }
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return versions;
    }
}
