/*
 * Gives JS Android runtime permission checks, requests and rationale queries, using a headless
 * PermissionsFragment added to the current activity under the tag NAME as the
 * PermissionAwareActivity that performs requests. Each request stores a Callback in mCallbacks
 * under the current mRequestCode and passes that code, with this module as listener, to
 * requestPermissions; onRequestPermissionsResult later invokes and removes the callback, which
 * resolves the JS promise. initialize registers for host lifecycle events, so resume attaches the
 * fragment ahead of use and destroy detaches it. A missing activity surfaces as
 * IllegalStateException and becomes an E_INVALID_ACTIVITY rejection.
 */
package com.bytedance.react.framework.modules;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.SparseArray;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

import java.util.ArrayList;

/**
 * 权限切面 Module
 */
@ReactModule(name = PermissionsFragmentModule.NAME)
public class PermissionsFragmentModule extends ReactContextBaseJavaModule implements LifecycleEventListener, PermissionListener {
    public static final String NAME = "PermissionsFragmentModule";

    private static final String ERROR_INVALID_ACTIVITY = "E_INVALID_ACTIVITY";

    /**
     * Incremented after each request is sent, so requests in flight at the same time get distinct
     * keys in mCallbacks.
     */
    private int mRequestCode = 0;
    /**
     * These three strings are the values JS receives for each permission.
     */
    private final String GRANTED = "granted";
    private final String DENIED = "denied";
    private final String NEVER_ASK_AGAIN = "never_ask_again";

    /**
     * Pending result callbacks keyed by request code; an entry lives from its request until that
     * request's result arrives.
     */
    private final SparseArray<Callback> mCallbacks;

    public PermissionsFragmentModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mCallbacks = new SparseArray<>();
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    /**
     * Reuses a fragment already under the tag only if it implements PermissionAwareActivity; any
     * other fragment with that tag is removed first so the tag belongs to ours alone.
     */
    private PermissionAwareActivity initPermissionsFragment() {
        if (getCurrentActivity() == null) {
            throw new IllegalStateException("Tried to use permissions API while not attached to an "
                    + "Activity.");
        }
        Fragment fragment = getCurrentActivity().getFragmentManager().findFragmentByTag(NAME);
        if (fragment != null) {
            if (fragment instanceof PermissionAwareActivity) {
                return (PermissionAwareActivity) fragment;
            } else {
                //remove other PermissionsFragmentModule
                removeFragment(fragment);
            }
        }

        //Constructor & Instance
        fragment = new PermissionsFragment();
        try {
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state, and the new instance is returned directly because a committed transaction
            // is applied asynchronously, so a lookup by tag could still miss it.
            getCurrentActivity().getFragmentManager().beginTransaction().add(fragment, NAME).commitAllowingStateLoss();
        } catch (Exception e) {
            // Turning every failure into IllegalStateException lets the methods below catch one
            // type and reject with E_INVALID_ACTIVITY.
            throw new IllegalStateException("Tried to use permissions API when add fragment error");
        }
        return (PermissionAwareActivity) fragment;
    }

    private void removeFragment(Fragment fragment) {
        try {
            getCurrentActivity().getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        } catch (Exception e) {
            throw new IllegalStateException("Tried to use permissions API when add fragment error");
        }
    }

    /**
     * Returns the tagged fragment when it fits, otherwise replaces or creates it through
     * initPermissionsFragment; throws IllegalStateException when no activity is attached.
     */
    private PermissionAwareActivity getPermissionAwareActivity() {
        if (getCurrentActivity() == null) {
            throw new IllegalStateException("Tried to use permissions API while not attached to an "
                    + "Activity.");
        }
        Fragment permissionsAwareFragment = getCurrentActivity().getFragmentManager().findFragmentByTag(NAME);
        if (permissionsAwareFragment != null && !(permissionsAwareFragment instanceof PermissionAwareActivity)) {
            //remove other PermissionsFragmentModule
            removeFragment(permissionsAwareFragment);
            return initPermissionsFragment();
        }
        if (permissionsAwareFragment == null) {
            return initPermissionsFragment();
        }
        return (PermissionAwareActivity) permissionsAwareFragment;
    }

    @ReactMethod
    public void checkPermission(final String permission, final Promise promise) {
        // Checks never prompt and resolve only "granted" or "denied"; below M the pid/uid form is
        // used because checkSelfPermission exists only from M on.
        Context context = getReactApplicationContext().getBaseContext();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            promise.resolve(
                    (context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                            == PackageManager.PERMISSION_GRANTED) ? GRANTED : DENIED);
        } else {
            promise.resolve(
                    (context.checkSelfPermission(permission)
                            == PackageManager.PERMISSION_GRANTED) ? GRANTED : DENIED);
        }
    }

    @ReactMethod
    public void checkMultiplePermissions(final ReadableArray permissions, final Promise promise) {
        // Results are keyed by permission name, so a name listed twice yields one entry, and an
        // empty array resolves an empty map.
        WritableMap map = new WritableNativeMap();
        Context context = getReactApplicationContext().getBaseContext();
        for (int i = 0; i < permissions.size(); i++) {
            String permissionName = permissions.getString(i);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                map.putString(permissionName, (context.checkPermission(permissionName, android.os.Process.myPid(), android.os.Process.myUid())
                        == PackageManager.PERMISSION_GRANTED) ? GRANTED : DENIED);
            } else {
                map.putString(permissionName, (context.checkSelfPermission(permissionName)
                        == PackageManager.PERMISSION_GRANTED) ? GRANTED : DENIED);
            }
        }
        promise.resolve(map);
    }

    @ReactMethod
    public void shouldShowRequestPermissionRationale(final String permission, final Promise promise) {
        // Before M there are no runtime prompts, so no rationale is ever reported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            promise.resolve(false);
            return;
        }
        try {
            promise.resolve(
                    getPermissionAwareActivity().shouldShowRequestPermissionRationale(permission)
            );
        } catch (IllegalStateException error) {
            promise.reject(ERROR_INVALID_ACTIVITY, error);
        }
    }

    @ReactMethod
    public void shouldShowRequestMultiplePermissionRationale(final ReadableArray permissions, final Promise promise) {
        // One try covers the whole loop: if the activity is missing for any name, the entire call
        // rejects instead of returning a partial map.
        try {
            WritableMap map = new WritableNativeMap();
            for (int i = 0; i < permissions.size(); i++) {
                String permissionName = permissions.getString(i);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    map.putBoolean(permissionName, false);
                } else {
                    map.putBoolean(permissionName,
                            getPermissionAwareActivity().shouldShowRequestPermissionRationale(permissionName));
                }
            }
            promise.resolve(map);
        } catch (IllegalStateException error) {
            promise.reject(ERROR_INVALID_ACTIVITY, error);
        }
    }

    @ReactMethod
    public void openSettings(Promise promise) {
        try {
            ReactApplicationContext context = getReactApplicationContext();
            // FLAG_ACTIVITY_NEW_TASK is needed because the settings screen is started from the
            // application context rather than an activity; the data is a package: URI naming this
            // app.
            Intent intent = new Intent();
            String pkg = context.getPackageName();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromParts("package", pkg, null);
            intent.setData(uri);
            context.startActivity(intent);
            promise.resolve(true);
        } catch (java.lang.Exception ignored) {
            promise.reject(ERROR_INVALID_ACTIVITY, ignored);
        }
    }

    @ReactMethod
    public void requestPermission(final String permission, final Promise promise) {
        Context context = getReactApplicationContext().getBaseContext();
        // Below M permissions are fixed at install time, so the current state is reported without
        // prompting.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            promise.resolve(
                    (context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                            == PackageManager.PERMISSION_GRANTED) ? GRANTED : DENIED);
            return;
        }
        // An already granted permission resolves without touching the fragment, so it needs no
        // attached activity.
        if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            promise.resolve(GRANTED);
            return;
        }
        try {
            PermissionAwareActivity activity = getPermissionAwareActivity();

            // The callback is stored before requestPermissions so the result always finds it;
            // args[0] is the grant array and args[1] the fragment passed back by
            // onRequestPermissionsResult.
            mCallbacks.put(mRequestCode, new Callback() {
                @Override
                public void invoke(Object... args) {
                    int[] results = (int[]) args[0];
                    // An empty result array, which Android gives when the request is interrupted,
                    // counts as not granted. After a denial, a true rationale means the user can
                    // be asked again (denied), while false means the system no longer prompts
                    // (never_ask_again).
                    if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
                        promise.resolve(GRANTED);
                    } else {
                        if (((PermissionAwareActivity) args[1]).shouldShowRequestPermissionRationale(permission)) {
                            promise.resolve(DENIED);
                        } else {
                            promise.resolve(NEVER_ASK_AGAIN);
                        }
                    }
                }
            });
            activity.requestPermissions(new String[]{permission}, mRequestCode, this);
            // Incremented only after the request went out with the current code, which matches the
            // key just stored.
            mRequestCode++;
        } catch (IllegalStateException error) {
            promise.reject(ERROR_INVALID_ACTIVITY, error);
        }
    }

    @ReactMethod
    public void requestMultiplePermissions(final ReadableArray permissions, final Promise promise) {
        WritableMap grantedPermissions = new WritableNativeMap();
        final ArrayList<String> permissionsToCheck = new ArrayList<>();

        Context context = getReactApplicationContext().getBaseContext();
        // Counts permissions decided without prompting; below M every permission is counted, so
        // such calls always resolve at once.
        int permissionCount = 0;
        for (int i = 0; i < permissions.size(); i++) {
            String permission = permissions.getString(i);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                grantedPermissions.putString(permission,
                        (context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                                == PackageManager.PERMISSION_GRANTED) ? GRANTED : DENIED);
                permissionCount++;
                continue;
            }
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToCheck.add(permission);
                continue;
            }
            grantedPermissions.putString(permission, GRANTED);
            // Granted permissions are decided here and are not requested again.
            permissionCount++;
        }
        // Example: [CAMERA granted, RECORD_AUDIO not] on M or above gives a count of 1 out of 2,
        // so only RECORD_AUDIO is requested and CAMERA keeps "granted".
        if (permissions.size() == permissionCount) {
            promise.resolve(grantedPermissions);
            return;
        }
        try {
            // The callback adds to grantedPermissions, so permissions already granted keep their
            // answer and only the requested ones come from this request's results.
            final WritableMap finalGrantedPermissions = grantedPermissions;
            final PermissionAwareActivity activity = getPermissionAwareActivity();

            mCallbacks.put(mRequestCode, new Callback() {
                @Override
                public void invoke(Object... args) {
                    int[] results = (int[]) args[0];
                    PermissionAwareActivity activity = (PermissionAwareActivity) args[1];
                    // results is indexed by position in permissionsToCheck, the same order handed
                    // to requestPermissions below.
                    for (int i = 0; i < permissionsToCheck.size(); i++) {
                        String permission = permissionsToCheck.get(i);
                        if (results.length > 0 && results[i] == PackageManager.PERMISSION_GRANTED) {
                            finalGrantedPermissions.putString(permission,
                                    GRANTED);
                        } else if (activity.shouldShowRequestPermissionRationale(permission)) {
                            finalGrantedPermissions.putString(permission,
                                    DENIED);
                        } else {
                            finalGrantedPermissions.putString(permission,
                                    NEVER_ASK_AGAIN);
                        }
                    }
                    promise.resolve(finalGrantedPermissions);
                }
            });
            activity.requestPermissions(permissionsToCheck.toArray(new String[0]), mRequestCode, this);
            mRequestCode++;
        } catch (IllegalStateException error) {
            promise.reject(ERROR_INVALID_ACTIVITY, error);
        }
    }

    /**
     * Passes the grant array and the current fragment to the stored callback, then drops it; the
     * return value reports whether no requests are still pending.
     */
    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mCallbacks.get(requestCode).invoke(grantResults, getPermissionAwareActivity());
        mCallbacks.remove(requestCode);
        return mCallbacks.size() == 0;
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
    }

    @Override
    public void onHostResume() {
        try {
            // Attaching on resume keeps the fragment ready before JS asks; with no activity the
            // exception is swallowed and the request methods try again when called.
            initPermissionsFragment();
        } catch (Exception e) {
        }
    }

    @Override
    public void onHostPause() {
    }


    @Override
    public void onHostDestroy() {
        // Removes the fragment from the activity being destroyed and stops listening, so later
        // resumes no longer attach a fragment through this module.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            FragmentManager fm = activity.getFragmentManager();
            if (fm != null) {
                Fragment fragment = fm.findFragmentByTag(NAME);
                if (fragment != null) {
                    try {
                        removeFragment(fragment);
                    } catch (Exception e) {
                    }
                }
            }
        }
        try {
            ReactApplicationContext reactApplicationContext = getReactApplicationContext();
            if (reactApplicationContext != null) {
                reactApplicationContext.removeLifecycleEventListener(this);
            }
        } catch (Exception e) {
        }
    }
}
