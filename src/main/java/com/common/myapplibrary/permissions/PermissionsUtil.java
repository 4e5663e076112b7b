/*
 * Checks and requests runtime permissions, delivering the outcome to a PermissionListener.
 * requestPermission calls permissionGranted at once when every permission is already held. It
 * calls permissionDenied at once for a context that is not an Activity. Otherwise it adds a
 * view-less RequestFragment to the Activity, which asks the system in onCreate. When
 * onRequestPermissionsResult arrives, the fragment calls the listener and removes itself.
 */
package com.common.myapplibrary.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限检查与申请，结果由一个不可见的Fragment接收后回调给PermissionListener
 */
public class PermissionsUtil {

    /**
     * True only if every listed permission is granted; with no permissions the loop does not run
     * and the result is true.
     */
    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Context context, PermissionListener listener, String... permissions) {
        if (hasPermission(context, permissions)) {
            listener.permissionGranted(permissions);
        } else if (context instanceof Activity) {
            RequestFragment fragment = new RequestFragment();
            fragment.listener = listener;
            fragment.permissions = permissions;
            ((Activity) context).getFragmentManager().beginTransaction().add(fragment, "permissions").commitAllowingStateLoss();
        } else {
            listener.permissionDenied(permissions);
        }
    }

    public static class RequestFragment extends Fragment {
        /**
         * Set only by requestPermission and not saved, so a fragment the framework recreates on
         * its own has a null listener.
         */
        private PermissionListener listener;
        private String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                // Such a fragment has nothing to report to and removes itself without asking.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // The request code is fixed at 1 and is not checked in the result, since only this
            // fragment receives it.
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            // An empty result, as when the request is interrupted, counts as denied.
            if (permissions.length > 0 && denied.isEmpty()) {
                listener.permissionGranted(permissions);
            } else {
                // Reports just the refused permissions, e.g. asking for CAMERA and CALL_PHONE with
                // only CAMERA granted yields [CALL_PHONE]. An empty result reports everything
                // originally requested.
                listener.permissionDenied(denied.isEmpty() ? this.permissions : denied.toArray(new String[0]));
            }
            // Removed after each result, so every request uses a new fragment.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
