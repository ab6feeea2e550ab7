package com.bytedance.react.framework.modules;

import android.app.Fragment;
import android.content.Context;
import android.os.Build;

import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

/**
 * Headless fragment that PermissionsFragmentModule adds to the current activity, so that any
 * activity can ask for permissions: it asks in its own name and hands the answer to the listener
 * of the request.
 */
public class PermissionsFragment extends Fragment implements PermissionAwareActivity {

    private PermissionListener mPermissionListener;

    @Override
    public int checkPermission(String permission, int pid, int uid) {
        // Valid only while attached, because getActivity() is null otherwise.
        return getActivity().checkPermission(permission, pid, uid);
    }

    @Override
    public int checkSelfPermission(String permission) {
        Context context = getActivity();
        // Before M, permissions are granted at install, so only the pid/uid check applies.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
        }
        return context.checkSelfPermission(permission);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        // Before M there is no runtime prompt, so no rationale is ever shown.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && super.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // Only one listener is kept: a second request made before the first is answered replaces
        // it.
        mPermissionListener = listener;
        // The request is made through the fragment so that the answer comes back to
        // onRequestPermissionsResult here, not to the activity.
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The listener is dropped once it reports the request done.
        if (mPermissionListener != null
                && mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            mPermissionListener = null;
        }
    }
}
