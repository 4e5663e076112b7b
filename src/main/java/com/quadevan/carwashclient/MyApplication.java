/*
 * Application subclass that saves the application context in a static field during onCreate for
 * code without a Context; getContext returns null before onCreate runs.
 */
package com.quadevan.carwashclient;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {

    private static Context context;
    //最近一次获取验证码的时间,倒计时时长
    public static long time;
    public static long time2;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
