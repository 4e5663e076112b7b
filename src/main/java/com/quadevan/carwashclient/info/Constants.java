package com.quadevan.carwashclient.info;

import com.quadevan.carwashclient.MyApplication;

public class Constants {

    public static final String SERVERIP = "http://203.0.113.10:8086/shareVip/";
    public static final String SHAEAR_URL = "http://www.carwash-share.example:8086/shareVip/web/share/login.html";

    public static final int CODE_OK = 1;
    public static final int CODE_ERROR = 2;
    public static final int CODE_NONET = 3;
    public static final String APPINFO = "appinfo";

    public static final String WXID="YOUR_WECHAT_APP_ID";

    public static final String LOAD_DRA= "android.resource://" + MyApplication.getContext().getPackageName() + "/drawable/";
}
