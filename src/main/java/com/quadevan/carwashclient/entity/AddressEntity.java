/*
 * One page of addresses: totalPage and the rows in listMap, read through getters only, so paging
 * logic lies with the caller.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：收货地址列表实体类
 */
public class AddressEntity {
    private int totalPage;
    private List<ListMapBean> listMap;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListMapBean> getListMap() {
        return listMap;
    }

    /**
     * Implements Serializable, so a single row can travel as a Serializable extra; every field is
     * a String, isDefault included.
     */
    public static class ListMapBean implements java.io.Serializable {
        private String id;
        private String linkman;
        private String phone;
        private String provinceCity;
        private String address;
        private String isDefault;

        public String getId() {
            return id;
        }

        public String getLinkman() {
            return linkman;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvinceCity() {
            return provinceCity;
        }

        public String getAddress() {
            return address;
        }

        public String getIsDefault() {
            return isDefault;
        }
    }
}
