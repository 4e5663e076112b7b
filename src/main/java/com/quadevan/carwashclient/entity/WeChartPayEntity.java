/*
 * Holds a payment response's result state and an untyped data payload that callers must cast or
 * convert themselves.
 */
package com.quadevan.carwashclient.entity;

/**
 * 功能描述：微信充值实体类
 */
public class WeChartPayEntity {
    private String resultState;
    private Object data;

    public String getResultState() {
        return resultState;
    }

    public Object getData() {
        return data;
    }
}
