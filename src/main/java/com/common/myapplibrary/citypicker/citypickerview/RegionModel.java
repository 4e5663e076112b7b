/*
 * Model of a region, filled by Gson, with a name and a list of City entries that each have a name,
 * pinyin and first field; it has only getters, so all values come from parsing.
 */
package com.common.myapplibrary.citypicker.citypickerview;

import java.util.List;

/**
 * 省份(province_data.json中的一项)及其城市
 */
public class RegionModel {
    private String name;
    private List<City> citylist;

    public String getName() {
        return name;
    }

    public List<City> getCitylist() {
        return citylist;
    }

    public static class City {
        private String name;
        private String pinyin;
        private String first;

        public String getName() {
            return name;
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getFirst() {
            return first;
        }
    }
}
