/*
 * Asks the user to confirm a number, then places the call. The positive button routes through
 * PermissionsUtil for CALL_PHONE and starts an ACTION_CALL intent only when it is granted; a
 * refusal does nothing.
 */
package com.common.myapplibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;

/**
 * 确认后拨打电话
 */
public class CallPhoneUtils {

    private Activity activity;

    private CallPhoneUtils(Context context) {
        // The context must be an Activity; any other kind fails this cast with ClassCastException.
        this.activity = (Activity) context;
    }

    public static CallPhoneUtils getObj(Context context) {
        // Each call returns a new object bound to the given context.
        return new CallPhoneUtils(context);
    }

    public void showDialogPhone(final String phone) {
        new AlertDialog.Builder(activity)
                .setTitle("系统提示")
                .setMessage("确定要拨打" + phone + "吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        PermissionsUtil.requestPermission(activity, new PermissionListener() {
                            @Override
                            public void permissionGranted(@NonNull String[] permission) {
                                // The number is placed into a tel: URI as given, without
                                // reformatting.
                                activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
                            }

                            @Override
                            public void permissionDenied(@NonNull String[] permission) {
                            }
                        }, new String[]{Manifest.permission.CALL_PHONE});
                    }
                })
                .create().show();
    }
}
