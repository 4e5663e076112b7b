/*
 * One page of vehicles with totalPage and summary rows. Unlike CarCouponsEntity there is no
 * resultState or msg wrapper: this object is the data itself.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：车辆列表实体类
 */
public class CarManagerEntity {
    private int totalPage;
    private List<ListMapBean> listMap;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListMapBean> getListMap() {
        return listMap;
    }

    /**
     * Summary row with id, icon, carSignNum, isDefault and carType, all strings.
     */
    public static class ListMapBean {
        private String id;
        private String icon;
        private String carSignNum;
        private String isDefault;
        private String carType;

        public String getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getCarSignNum() {
            return carSignNum;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public String getCarType() {
            return carType;
        }
    }
}
