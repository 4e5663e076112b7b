/*
 * Detail of one vehicle as flat string fields with getters only. Unlike the rows of
 * CarManagerEntity it has no id field.
 */
package com.quadevan.carwashclient.entity;

/**
 * 功能描述：车辆详情实体类
 */
public class CarInfoEntity {
    private String carType;
    private String carSignNum;
    private String carFrame;
    private String engineNum;
    private String route;
    private String useTime;
    private String isDefault;

    public String getCarType() {
        return carType;
    }

    public String getCarSignNum() {
        return carSignNum;
    }

    public String getCarFrame() {
        return carFrame;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public String getRoute() {
        return route;
    }

    public String getUseTime() {
        return useTime;
    }

    public String getIsDefault() {
        return isDefault;
    }
}
