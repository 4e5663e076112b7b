/*
 * Constants shared across the app: server base addresses that JVM system properties can override,
 * status codes, a preferences key, and a drawable URI prefix.
 */
package com.quadevan.carwashclient.info;

import com.quadevan.carwashclient.MyApplication;

public class Constants {

    /**
     * The default ends with a slash, so the relative endpoint paths in InterfaceData can be
     * appended to it directly.
     */
    public static final String SERVERIP = System.getProperty("carwash.server", "http://127.0.0.1:8086/shareVip/");
    //违章查询服务
    public static final String WEIZHANG_URL = System.getProperty("carwash.weizhang", "http://127.0.0.1:8086/");
    public static final String SHAEAR_URL = "http://www.carwash-share.example:8086/shareVip/web/share/login.html";

    public static final int CODE_OK = 1;
    public static final int CODE_ERROR = 2;
    public static final int CODE_NONET = 3;
    public static final String APPINFO = "appinfo";

    public static final String WXID="YOUR_WECHAT_APP_ID";

    /**
     * This is built during class initialization, so MyApplication.getContext() must already return
     * a Context when Constants is first loaded.
     */
    public static final String LOAD_DRA= "android.resource://" + MyApplication.getContext().getPackageName() + "/drawable/";
}
