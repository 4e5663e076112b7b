/*
 * Single string value reached as data.codeValue.
 */
package com.quadevan.carwashclient.entity;

/**
 * 功能描述：系统参数实体类
 */
public class CodeEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String codeValue;

        public String getCodeValue() {
            return codeValue;
        }
    }
}
