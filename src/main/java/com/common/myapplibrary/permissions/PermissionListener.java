/*
 * Receives the outcome of a permission request made through PermissionsUtil, with the permissions
 * it concerns.
 */
package com.common.myapplibrary.permissions;

import android.support.annotation.NonNull;

public interface PermissionListener {
    void permissionGranted(@NonNull String[] permission);

    void permissionDenied(@NonNull String[] permission);
}
