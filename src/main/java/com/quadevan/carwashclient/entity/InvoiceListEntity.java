/*
 * Holds one page of invoices behind a resultState/msg header; the DataBean pairs an int totalPage
 * with the rows of that page. Nothing here assigns a field, so an unset list reads null, not
 * empty.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：发票列表实体类
 */
public class InvoiceListEntity {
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
        private int totalPage;
        private List<ListMapBean> listMap;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListMapBean> getListMap() {
            return listMap;
        }

        public static class ListMapBean {
            private String invoiceId;
            private String invoiceType;
            /**
             * An int, unlike the String invoiceType beside it, so compare it with == rather than
             * equals; an unassigned value reads 0.
             */
            private int state;
            private String head;
            private String taxNum;

            public String getInvoiceId() {
                return invoiceId;
            }

            public String getInvoiceType() {
                return invoiceType;
            }

            public int getState() {
                return state;
            }

            public String getHead() {
                return head;
            }

            public String getTaxNum() {
                return taxNum;
            }
        }
    }
}
