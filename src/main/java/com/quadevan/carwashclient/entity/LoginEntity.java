/*
 * Holds the result of a login: a resultState/msg header and a DataBean of account profile fields
 * plus a token. All values are Strings exposed through getters only, so they stay null until
 * assigned from outside. data itself is null when never assigned, so read getData() with a null
 * check.
 */
package com.quadevan.carwashclient.entity;

/**
 * 功能描述：登录实体类
 */
public class LoginEntity {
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
        /**
         * An id kept as a String, so compare it with equals, not ==.
         */
        private String id;
        private String account;
        private String phone;
        private String roleName;
        private String nickname;
        private String headImg;
        private String token;
        private String inviteCode;

        public String getId() {
            return id;
        }

        public String getAccount() {
            return account;
        }

        public String getPhone() {
            return phone;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getToken() {
            return token;
        }

        public String getInviteCode() {
            return inviteCode;
        }
    }
}
