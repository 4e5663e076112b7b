/*
 * Models a three-level province, city and area tree in which every level implements
 * IPickerViewData and returns its name as the picker text. To reach an area, go from a province
 * through getCitylist() and then getArealist(), e.g.
 * provinces.get(i).getCitylist().get(j).getArealist() gives the areas of city j in province i. The
 * province level has no getName(), so its name is reachable only through getPickerViewText().
 */
package com.quadevan.carwashclient.entity;

import com.bigkoo.pickerview.model.IPickerViewData;
import java.util.List;

/**
 * 功能描述：省市区实体类
 */
public class ProvinceEntity implements IPickerViewData {
    private String name;
    private List<Citys> citylist;

    public List<Citys> getCitylist() {
        return citylist;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class Citys implements IPickerViewData {
        private String name;
        private List<Areas> arealist;

        public String getName() {
            return name;
        }

        public List<Areas> getArealist() {
            return arealist;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }

        public static class Areas implements IPickerViewData {
            private String name;

            public String getName() {
                return name;
            }

            @Override
            public String getPickerViewText() {
                return name;
            }
        }
    }
}
