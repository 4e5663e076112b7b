/*
 * Holds one page of exchange records as an int totalPage and a list of rows whose fields are all
 * Strings. There are getters but no setters or constructors, so nothing in the class itself ever
 * fills a value.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：兑换记录实体类
 */
public class ExchangeEntity {
    /**
     * An int, so it reads 0 rather than null when never assigned.
     */
    private int totalPage;
    private List<ListMapBean> listMap;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListMapBean> getListMap() {
        return listMap;
    }

    public static class ListMapBean {
        private String integralId;
        private String indentNum;
        private String integralNum;
        private String createTime;

        public String getIntegralId() {
            return integralId;
        }

        public String getIndentNum() {
            return indentNum;
        }

        public String getIntegralNum() {
            return integralNum;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
