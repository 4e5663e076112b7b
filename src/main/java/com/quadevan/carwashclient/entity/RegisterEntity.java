/*
 * Holds only a registration reply's resultState and msg, both Strings read through getters.
 */
package com.quadevan.carwashclient.entity;

/**
 * 功能描述：注册实体类
 */
public class RegisterEntity {
    private String resultState;
    private String msg;

    public String getResultState() {
        return resultState;
    }

    public String getMsg() {
        return msg;
    }
}
