/*
 * Holds the city list for violation lookups as a HashMap from string keys to Province objects,
 * each owning its list of Citys. Both nested types implement IPickerViewData, so a picker can show
 * them directly: getPickerViewText returns the province name at the first level and the city name
 * at the second. The other city fields, codes and the engine and class pairs, stay available for
 * building the query after a choice.
 */
package com.quadevan.carwashclient.entity;

import com.bigkoo.pickerview.model.IPickerViewData;
import java.util.List;
import java.util.HashMap;

/**
 * 功能描述：违章查询城市实体类
 */
public class WeizangEntity {
    private String resultcode;
    private String reason;
    /**
     * HashMap keeps no order, so a picker list built from values() shows provinces in an
     * unspecified order that can differ between runs.
     */
    private HashMap<String, Province> result;

    public String getResultcode() {
        return resultcode;
    }

    public String getReason() {
        return reason;
    }

    public HashMap<String, Province> getResult() {
        return result;
    }

    public static class Province implements IPickerViewData {
        private String province;
        private List<Citys> citys;

        /**
         * Null if the province has no citys entry in the response; a picker reading this level
         * must check it first.
         */
        public List<Citys> getCitys() {
            return citys;
        }

        @Override
        public String getPickerViewText() {
            return province;
        }

        public static class Citys implements IPickerViewData {
            private String city_name;
            private String city_code;
            private String abbr;
            private String engine;
            private String engineno;
            private String classa;
            private String classno;

            public String getCity_code() {
                return city_code;
            }

            public String getAbbr() {
                return abbr;
            }

            public String getEngine() {
                return engine;
            }

            public String getEngineno() {
                return engineno;
            }

            public String getClassa() {
                return classa;
            }

            public String getClassno() {
                return classno;
            }

            @Override
            public String getPickerViewText() {
                return city_name;
            }
        }
    }
}
