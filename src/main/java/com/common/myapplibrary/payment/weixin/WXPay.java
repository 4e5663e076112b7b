/*
 * Keeps one shared instance per app id and sends payment requests to Billing.pay on a background
 * thread, posting the result to the main thread. init must run first to obtain the instance used
 * for doPay. The callback is passed per call; a true result calls onSuccess and false calls
 * onCancel.
 */
package com.common.myapplibrary.payment.weixin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import billing.Billing;

/**
 * 微信支付：在子线程交给支付服务，结果在主线程回调
 */
public class WXPay {
    /**
     * Replaced whenever init is called with a different app id, so only the latest id is kept.
     */
    private static WXPay instance;
    private String appId;

    private WXPay(String appId) {
        this.appId = appId;
    }

    public static WXPay init(Context context, String appId) {
        // appId must be non-null once an instance exists, since equals is called on it.
        if (instance == null || !appId.equals(instance.appId)) {
            instance = new WXPay(appId);
        }
        return instance;
    }

    public void doPay(final String payParam, final WXPayResultCallBack callback) {
        // Main-looper handler, so the callback runs on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean paid = Billing.pay("wxpay", payParam);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback lets the payment run but discards its result.
                        if (callback == null) {
                            return;
                        }
                        if (paid) {
                            callback.onSuccess();
                        } else {
                            callback.onCancel();
                        }
                    }
                });
            }
        }).start();
    }

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }
}
