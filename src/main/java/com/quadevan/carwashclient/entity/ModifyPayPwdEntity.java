/*
 * Holds the reply to a password change: a resultState/msg header and a DataBean carrying a single
 * String state, each readable only through getters.
 */
package com.quadevan.carwashclient.entity;

/**
 * 功能描述：修改密码实体类
 */
public class ModifyPayPwdEntity {
    private String resultState;
    private String msg;
    private DataBean data;

    public String getResultState() {
        return resultState;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String state;

        public String getState() {
            return state;
        }
    }
}
