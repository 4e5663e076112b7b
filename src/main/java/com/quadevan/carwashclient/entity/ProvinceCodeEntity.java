/*
 * Holds a list of province short names. Each name is wrapped in a ProvinceCode whose
 * getPickerViewText returns it, so the list can be handed straight to a PickerView picker as its
 * items.
 */
package com.quadevan.carwashclient.entity;

import com.bigkoo.pickerview.model.IPickerViewData;
import java.util.List;

/**
 * 功能描述：车牌省份简称实体类
 */
public class ProvinceCodeEntity {
    private List<ProvinceCode> configs;

    public List<ProvinceCode> getConfigs() {
        return configs;
    }

    public static class ProvinceCode implements IPickerViewData {
        private String province_short_name;

        @Override
        public String getPickerViewText() {
            return province_short_name;
        }
    }
}
