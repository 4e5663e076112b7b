/*
 * History response: resultState and msg around data holding a list of records. Each record has
 * indentNum, userRealMoney, payTime and payFeesLogId, all strings. Unlike the paged entities there
 * is no totalPage.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：消费记录实体类
 */
public class ConsumptionPersonalEntity {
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
        private List<ListMapBean> listMap;

        public List<ListMapBean> getListMap() {
            return listMap;
        }

        public static class ListMapBean {
            private String indentNum;
            private String userRealMoney;
            private String payTime;
            private String payFeesLogId;

            public String getIndentNum() {
                return indentNum;
            }

            public String getUserRealMoney() {
                return userRealMoney;
            }

            public String getPayTime() {
                return payTime;
            }

            public String getPayFeesLogId() {
                return payFeesLogId;
            }
        }
    }
}
