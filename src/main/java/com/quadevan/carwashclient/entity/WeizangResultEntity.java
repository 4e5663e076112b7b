/*
 * Holds a violation lookup result: a result code and reason around a Result that has an hphm
 * string and a list of ResList records with area, act, date, money and fen values. All three
 * levels implement Serializable, so a whole result can be put into an Intent or Bundle and passed
 * between screens as one object.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：违章查询结果实体类
 */
public class WeizangResultEntity implements java.io.Serializable {
    private String resultcode;
    private String reason;
    private Result result;

    public String getResultcode() {
        return resultcode;
    }

    public String getReason() {
        return reason;
    }

    public Result getResult() {
        return result;
    }

    public static class Result implements java.io.Serializable {
        private String hphm;
        /**
         * Null when the response has no records, which is different from an empty list.
         */
        private List<ResList> lists;

        public String getHphm() {
            return hphm;
        }

        public List<ResList> getLists() {
            return lists;
        }

        public static class ResList implements java.io.Serializable {
            private String area;
            private String act;
            private String date;
            /**
             * Money and fen are text; parse them before summing over the list.
             */
            private String money;
            private String fen;

            public String getArea() {
                return area;
            }

            public String getAct() {
                return act;
            }

            public String getDate() {
                return date;
            }

            public String getMoney() {
                return money;
            }

            public String getFen() {
                return fen;
            }
        }
    }
}
