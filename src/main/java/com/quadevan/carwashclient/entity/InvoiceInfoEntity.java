/*
 * Holds one invoice's details: a resultState/msg header and a DataBean of eight String fields read
 * through getters only. No setter or constructor exists, so every value, including data itself,
 * stays null until assigned from outside the class.
 */
package com.quadevan.carwashclient.entity;

/**
 * 功能描述：发票详情实体类
 */
public class InvoiceInfoEntity {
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
        private String headType;
        private String head;
        private String taxNum;
        private String img;
        private String expCompany;
        private String expTradeNo;
        /**
         * Amount as text; parse it before any arithmetic, since string concatenation would turn
         * "10" plus "5" into "105".
         */
        private String money;
        private String address;

        public String getHeadType() {
            return headType;
        }

        public String getHead() {
            return head;
        }

        public String getTaxNum() {
            return taxNum;
        }

        public String getImg() {
            return img;
        }

        public String getExpCompany() {
            return expCompany;
        }

        public String getExpTradeNo() {
            return expTradeNo;
        }

        public String getMoney() {
            return money;
        }

        public String getAddress() {
            return address;
        }
    }
}
