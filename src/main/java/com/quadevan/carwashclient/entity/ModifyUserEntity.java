/*
 * Holds the reply to a profile update: a resultState/msg header and a DataBean returning nickname,
 * headImg and a token, all Strings read through getters only and null until assigned.
 */
package com.quadevan.carwashclient.entity;

/**
 * 功能描述：修改用户信息实体类
 */
public class ModifyUserEntity {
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
        private String nickname;
        private String headImg;
        private String token;

        public String getNickname() {
            return nickname;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getToken() {
            return token;
        }
    }
}
