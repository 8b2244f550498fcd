/*
 * Shares one lazily created default Gson for converting JSON to objects and back; all three
 * conversion methods go through getGson.
 */
package com.brimelin.qhw.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {

    private static Gson gson;

    public static Gson getGson(){
        // The instance is created on first use and reused after that.
        if(null == gson){
            gson = new Gson();
        }
        return gson;
    }

    /**
     * 用来转为普通的Bean类(BaseBean)
     * @param json
     * @param type
     */
    public static <T> T fromJson3(String json,Class<T> type) {
        return getGson().fromJson(json,type);
    }

    /**
     * 用来转为List和List中的BaseBean类
     * @param json
     * @param type
     */
    public static <T> T fromJson2(String json, Type type) {
        // Takes a Type, so generic targets such as a List of beans, usually built with Gson's
        // TypeToken, keep their element type.
        return getGson().fromJson(json,type);
    }

    /**
     * 转json
     * @param obj
     * @return
     */
    public static String toJson2(Object obj){
        return getGson().toJson(obj);
    }
}
