/*
 * Reports whether the connectivity service has an active network that is connected; a missing
 * service or no active network both give false.
 */
package com.common.myapplibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quadevan.carwashclient.MyApplication;

public class ToolNetwork {

    public static boolean isOpenNetwork() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
