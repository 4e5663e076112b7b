/*
 * JSON helpers built on one shared Gson instance: text to an object, text to a list of a given
 * class, and an object to text.
 */
package com.common.myapplibrary.basemodel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {

    private static Gson gson = new Gson();

    public static <T> T JsonToObject(String json, Class<T> cls) {
        // Null or empty text gives null here, while gsonToList gives an empty list.
        if (json == null || json.isEmpty()) {
            return null;
        }
        return gson.fromJson(json, cls);
    }

    public static <T> List<T> gsonToList(String json, Class<T> cls) {
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        // TypeToken.getParameterized builds List<cls> at run time, so the elements are real cls
        // instances rather than Gson's default maps.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    /**
     * 对象转 json 文本，已是字符串时原样返回
     */
    public static String StringToObject(Object obj) {
        // A String is returned as it is, so it is not wrapped in quotes a second time.
        if (obj instanceof String) {
            return (String) obj;
        }
        return gson.toJson(obj);
    }
}
