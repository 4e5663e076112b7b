/*
 * Runs a payment request on a new background thread and reports the outcome on the main thread
 * through the callback given to the constructor. The boolean from Billing.pay decides the result:
 * true calls onSuccess and false calls onCancel.
 */
package com.common.myapplibrary.payment.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import billing.Billing;

/**
 * 支付宝支付：在子线程交给支付服务，结果在主线程回调
 */
public class Alipay {
    /**
     * May be null, in which case results are dropped.
     */
    private AlipayResultCallBack callback;

    public Alipay(Context context, AlipayResultCallBack callback) {
        this.callback = callback;
    }

    public void doPay(final String payInfo) {
        // Bound to the main looper, so the callback runs on the UI thread whichever thread calls
        // doPay.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Each call starts its own thread; concurrent calls are not queued or merged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean paid = Billing.pay("alipay", payInfo);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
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

    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }
}
