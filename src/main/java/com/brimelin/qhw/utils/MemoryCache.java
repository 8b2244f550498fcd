/*
 * In-memory key–value store backed by a ConcurrentHashMap. Values of any type go in as objects but
 * come out as text.
 */
package com.brimelin.qhw.utils;

import android.graphics.Bitmap;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 类似于SharePreference的HashMap
 * 用来在内存中存放数据，实现类似于缓存的功能
 */
public class MemoryCache {

    private ConcurrentMap<String , Object> cache = new ConcurrentHashMap<String, Object>();

    /**
     * Values come back through String.valueOf, so numbers and booleans return as their text and a
     * Bitmap as its toString. An absent key gives null. The containsKey check and the get are two
     * separate map calls.
     */
    public String get(String id){
        if (cache.containsKey(id)) {
            return String.valueOf(cache.get(id));
        } else
            return null;
    }

    /**
     * Every branch stores the object itself. ConcurrentHashMap rejects a null id or value with a
     * NullPointerException.
     */
    public void put(String id,Object o){
        if(o instanceof Bitmap || o instanceof String){
            this.cache.put(id, o);
        }else if(o instanceof Integer){
            this.cache.put(id, (Integer)o);
        }else if(o instanceof Long){
            this.cache.put(id, (Long)o);
        }else if(o instanceof Double){
            this.cache.put(id, (Double)o);
        }else if(o instanceof Float){
            this.cache.put(id, (Float)o);
        }else if(o instanceof Boolean){
            this.cache.put(id, (Boolean)o);
        }else{
            this.cache.put(id, o);
        }
    }

}
