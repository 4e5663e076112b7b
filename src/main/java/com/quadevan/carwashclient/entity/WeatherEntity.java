/*
 * Pairs driving-restriction data with current weather. LimiteActivityBean holds a state string and
 * a list of result strings, and WeatherBean holds type, temperature and image as text.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：天气限行实体类
 */
public class WeatherEntity {
    private LimiteActivityBean limiteActivity;
    private WeatherBean weather;

    public LimiteActivityBean getLimiteActivity() {
        return limiteActivity;
    }

    public WeatherBean getWeather() {
        return weather;
    }

    public static class LimiteActivityBean {
        private String limiteState;
        /**
         * Stays null if the response omits it, so check before reading entries.
         */
        private List<String> limiteResult;

        public String getLimiteState() {
            return limiteState;
        }

        public List<String> getLimiteResult() {
            return limiteResult;
        }
    }

    public static class WeatherBean {
        private String type;
        /**
         * Temperature is text, not a number, and is shown or parsed by the caller as needed.
         */
        private String temp;
        private String img;

        public String getType() {
            return type;
        }

        public String getTemp() {
            return temp;
        }

        public String getImg() {
            return img;
        }
    }
}
