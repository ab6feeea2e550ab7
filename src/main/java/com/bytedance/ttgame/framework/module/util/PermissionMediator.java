package com.bytedance.ttgame.framework.module.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Runtime permissions of the SDK's pages: asks for what is not granted yet, answers the listener
 * once the activity passes the result on, and tells the player why a refused permission matters
 * (a toast the first time, a dialog to the app settings when it is refused for good).
 */
public class PermissionMediator {

    /**
     * Request codes run from this base through base + 0xff, 256 in all, and then wrap round.
     */
    private static final int REQUEST_CODE_BASE = 0x5d00;

    /**
     * This field is read and advanced only under the class lock, in checkPermission.
     */
    private static int sNextRequestCode = REQUEST_CODE_BASE;

    /**
     * Listeners waiting for their result, by request code. Each is removed when its result is
     * dispatched. This map is guarded by the class lock.
     */
    private static final SparseArray<OnPermissionRequestListener> sPending = new SparseArray<>();

    /**
     * Refusals seen so far, per module and permission.
     */
    private static final Map<String, Integer> sRefusals = new HashMap<>();

    /**
     * Hears whether the permission asked for is granted; the permission named is the first one
     * refused, or the first one asked for when all are granted.
     */
    public interface OnPermissionRequestListener {
        void onPermissionRequest(boolean granted, String permission);

        void onPermissionRequest(boolean granted, String[] permissions, int[] grantResults);
    }

    /**
     * A listener that does nothing unless overridden.
     */
    public static class DefaultPermissionRequest implements OnPermissionRequestListener {
        @Override
        public void onPermissionRequest(boolean granted, String permission) {
        }

        @Override
        public void onPermissionRequest(boolean granted, String[] permissions, int[] grantResults) {
        }
    }

    /**
     * Answers at once when every permission is granted, else asks the player; the answer then
     * comes when the activity passes its result to dispatchPermissionResult(New).
     */
    public static synchronized void checkPermission(Activity activity, String[] permissions,
                                                    OnPermissionRequestListener listener) {
        // With no activity or no permissions, the listener is answered at once as not granted. It
        // gets the first permission, or null when there are none.
        if (activity == null || permissions == null || permissions.length == 0) {
            if (listener != null) {
                listener.onPermissionRequest(false, permissions == null || permissions.length == 0 ? null : permissions[0]);
            }
            return;
        }
        int[] grantResults = new int[permissions.length];
        boolean allGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            grantResults[i] = ContextCompat.checkSelfPermission(activity, permissions[i]);
            // Every permission is checked, not just up to the first refusal, so grantResults is
            // fully filled.
            allGranted &= grantResults[i] == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted) {
            if (listener != null) {
                listener.onPermissionRequest(true, permissions[0]);
            }
            return;
        }
        // Example: after 0x5dff the next code is 0x5d00 again. A listener still pending when its
        // code comes round is replaced by the new one.
        int requestCode = sNextRequestCode++;
        if (sNextRequestCode > REQUEST_CODE_BASE + 0xff) {
            sNextRequestCode = REQUEST_CODE_BASE;
        }
        // Without a listener nothing is kept, but the player is still asked.
        if (listener != null) {
            sPending.put(requestCode, listener);
        }
        // The answer arrives in the activity's onRequestPermissionsResult. The activity must pass
        // it, with this code, to one of the dispatch methods.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Answers the listener of the request; when a permission was refused, the refused tips
     * (refusedTips once, permanentTips when refused for good) are shown if given.
     */
    public static void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, String refusedTips, String permanentTips) {
        OnPermissionRequestListener listener;
        synchronized (PermissionMediator.class) {
            // The listener is taken and removed under the lock, so it is answered at most once. An
            // unknown code answers no one.
            listener = sPending.get(requestCode);
            sPending.remove(requestCode);
        }
        // Empty or null results, as from a cancelled request, count as a refusal of the first
        // permission.
        int refused = firstRefused(grantResults);
        if (refused >= 0 && activity != null && permissions != null && refused < permissions.length) {
            // A refused permission with no rationale to show is read as refused for good, meaning
            // the player will not be asked again.
            boolean permanent = !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[refused]);
            String tips = permanent ? permanentTips : refusedTips;
            if (!TextUtils.isEmpty(tips)) {
                Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show();
            }
        }
        if (listener != null) {
            // The permission named is the first one refused, or the first one asked for when all
            // were granted.
            String permission = permissions == null || permissions.length == 0 ? null
                    : permissions[refused >= 0 && refused < permissions.length ? refused : 0];
            // The listener hears granted only when nothing was refused and there is a permission
            // to name.
            listener.onPermissionRequest(refused < 0 && permission != null, permission);
        }
    }

    /**
     * As dispatchPermissionResult; the module's refusals are counted to pick the tips: the first
     * refusal gets refusedOnceTips, later ones refusedTips, one refused for good permanentTips
     * with a way to the app settings.
     */
    public static void dispatchPermissionResultNew(String module, Activity activity, int requestCode,
                                                   String[] permissions, int[] grantResults,
                                                   String refusedOnceTips, String refusedTips,
                                                   String permanentTips) {
        dispatchPermissionResultNew(module, activity, requestCode, permissions, grantResults,
                refusedOnceTips, refusedTips, permanentTips, false);
    }

    /**
     * finishOnClose: the activity is finished once the player has read the tips.
     */
    public static void dispatchPermissionResultNew(String module, Activity activity, int requestCode,
                                                   String[] permissions, int[] grantResults,
                                                   String refusedOnceTips, String refusedTips,
                                                   String permanentTips, boolean finishOnClose) {
        showRefusalTips(module, activity, permissions, grantResults, refusedOnceTips, refusedTips,
                permanentTips, finishOnClose);
        // The tips were already shown above; passing null tips keeps this call from showing a
        // second toast. The listener is still answered.
        dispatchPermissionResult(activity, requestCode, permissions, grantResults, null, null);
    }

    /**
     * For a proxy activity that asked itself: the tips are shown, and the activity closes after
     * them, or at once when every permission was granted.
     */
    public static void dispatchPermissionResultNew(String module, Activity activity, String[] permissions,
                                                   int[] grantResults, String refusedOnceTips,
                                                   String refusedTips, String permanentTips) {
        // There is no request code here, so no listener is answered; only the tips are shown and
        // the activity closed.
        showRefusalTips(module, activity, permissions, grantResults, refusedOnceTips, refusedTips,
                permanentTips, true);
    }

    /**
     * refusedAndHidden: refused for good, so the dialog offers the app settings; else refusedOnce
     * picks a toast with refusedOnceTips, otherwise one with refusedTips.
     */
    public static void showDialog(Activity activity, boolean refusedAndHidden, boolean refusedOnce,
                                  String refusedOnceTips, String refusedTips, String permanentTips,
                                  boolean finishOnClose) {
        // A finishing activity gets neither a dialog nor a toast, and finish is not called on it
        // again.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (refusedAndHidden) {
            new AlertDialog.Builder(activity)
                    .setMessage(permanentTips)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        // This opens the app's own page in the system settings, where the
                        // permission can still be granted.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        if (finishOnClose) {
                            activity.finish();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                        if (finishOnClose) {
                            activity.finish();
                        }
                    })
                    .show();
            return;
        }
        // This point is reached only when the permission was not refused for good.
        String tips = refusedOnce ? refusedOnceTips : refusedTips;
        if (!TextUtils.isEmpty(tips)) {
            Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show();
        }
        if (finishOnClose) {
            activity.finish();
        }
    }

    private static void showRefusalTips(String module, Activity activity, String[] permissions,
                                        int[] grantResults, String refusedOnceTips, String refusedTips,
                                        String permanentTips, boolean finishOnClose) {
        int refused = firstRefused(grantResults);
        // When everything was granted, or no permission can be named, no tips are shown, but a
        // closing activity is still finished.
        if (refused < 0 || activity == null || permissions == null || refused >= permissions.length) {
            if (finishOnClose && activity != null) {
                activity.finish();
            }
            return;
        }
        String permission = permissions[refused];
        boolean hidden = !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        // Refusals are counted per module and permission, in memory for the life of the process.
        // The same permission refused in another module starts again at one.
        String key = module + ":" + permission;
        int count;
        synchronized (sRefusals) {
            Integer seen = sRefusals.get(key);
            // Example: the first refusal gives count 1 and refusedOnceTips; the second gives 2 and
            // refusedTips.
            count = seen == null ? 1 : seen + 1;
            sRefusals.put(key, count);
        }
        // A refusal for good shows the settings dialog whatever the count.
        showDialog(activity, hidden, count == 1, refusedOnceTips, refusedTips, permanentTips, finishOnClose);
    }

    private static int firstRefused(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            // No results at all are taken as a refusal of the first permission.
            return 0;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                return i;
            }
        }
        // -1 means every permission was granted.
        return -1;
    }
}
