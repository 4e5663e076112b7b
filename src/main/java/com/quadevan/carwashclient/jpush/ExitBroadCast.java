/*
 * Handles a forced-logout broadcast. It tells the user the account was logged in elsewhere, opens
 * the login screen, finishes the collected activities and clears the stored shared preferences.
 */
package com.quadevan.carwashclient.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.myapplibrary.utils.ActivityCollector;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.carwashclient.widget.login.LoginActivity;

public class ExitBroadCast extends BroadcastReceiver {

    public static final String ACTION_FLAG = "com.quadevan.carwashclient.exit";

    @Override
    public void onReceive(Context context, Intent intent) {
        ToastUtils.showToast("你的账号在异地登录！", 1);
        Intent intentLogin = new Intent(context, LoginActivity.class);
        // A receiver's Context is not an Activity, so the new-task flag is needed to start
        // LoginActivity from here.
        intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentLogin);
        ActivityCollector.finishAll();
        SharedPreferencesUtils.ClearData();
    }
}
