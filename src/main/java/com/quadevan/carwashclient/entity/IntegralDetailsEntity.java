/*
 * Carries one points record in integralMap together with a list of service rows (name, image tag,
 * price). Only getters exist, so both parts read null unless assigned from outside the class.
 * Check each part for null before use.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：积分详情实体类
 */
public class IntegralDetailsEntity {
    private IntegralMapBean integralMap;
    private List<ListMapBean> listMap;

    public IntegralMapBean getIntegralMap() {
        return integralMap;
    }

    public List<ListMapBean> getListMap() {
        return listMap;
    }

    public static class IntegralMapBean {
        private String type;
        private String objId;
        private String createTime;
        /**
         * The amount is text; parse it before comparing amounts, since as strings "9" sorts after
         * "10".
         */
        private String integralNum;
        private String objectName;

        public String getType() {
            return type;
        }

        public String getObjId() {
            return objId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getIntegralNum() {
            return integralNum;
        }

        public String getObjectName() {
            return objectName;
        }
    }

    public static class ListMapBean {
        private String serviceImgTag;
        private String serviceName;
        /**
         * Price as a String; parse it before any arithmetic.
         */
        private String realMoney;

        public String getServiceImgTag() {
            return serviceImgTag;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getRealMoney() {
            return realMoney;
        }
    }
}
