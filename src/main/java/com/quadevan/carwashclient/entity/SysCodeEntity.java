/*
 * Carries a single parameter value as a string, read through getCodeValue().
 */
package com.quadevan.carwashclient.entity;

/**
 * 功能描述：系统参数实体类
 */
public class SysCodeEntity {
    private String codeValue;

    public String getCodeValue() {
        return codeValue;
    }
}
