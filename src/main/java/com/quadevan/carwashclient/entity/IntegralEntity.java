/*
 * Holds a page of points records: an int totalPage plus a list of rows. Each row repeats the type,
 * objId, objectName, integralNum and createTime fields of IntegralDetailsEntity.IntegralMapBean
 * and adds its own integralId. Fields are only read here, never written.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：积分记录实体类
 */
public class IntegralEntity {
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
        private String objectName;
        private String type;
        private String integralNum;
        private String createTime;
        private String objId;

        public String getIntegralId() {
            return integralId;
        }

        public String getObjectName() {
            return objectName;
        }

        public String getType() {
            return type;
        }

        public String getIntegralNum() {
            return integralNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getObjId() {
            return objId;
        }
    }
}
