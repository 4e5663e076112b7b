/*
 * Flat list of brand, model and subModel string rows; any grouping by brand is left to the caller.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：车辆品牌、车型实体类
 */
public class CarTypeEntity {
    private List<CarType> listMap;

    public List<CarType> getListMap() {
        return listMap;
    }

    public static class CarType {
        private String brand;
        private String model;
        private String subModel;

        public String getBrand() {
            return brand;
        }

        public String getModel() {
            return model;
        }

        public String getSubModel() {
            return subModel;
        }
    }
}
