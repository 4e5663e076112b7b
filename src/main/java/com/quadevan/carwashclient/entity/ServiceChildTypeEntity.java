/*
 * Holds service sub-types: a resultState/msg header and, unlike most replies here, data as a List
 * of DataBean rows directly, each with an id and typeName. The rows are read-only through getters.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：服务子类型实体类
 */
public class ServiceChildTypeEntity {
    private String resultState;
    private String msg;
    private List<DataBean> data;

    public String getResultState() {
        return resultState;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String typeName;

        public String getId() {
            return id;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
