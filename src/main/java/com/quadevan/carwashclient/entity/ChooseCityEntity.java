/*
 * List of cities under data, each row carrying only cityName.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：开通城市实体类
 */
public class ChooseCityEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cityName;

        public String getCityName() {
            return cityName;
        }
    }
}
