/*
 * Orders AreaInfo objects by the pinyin of their getPy() text, comparing the resulting strings by
 * character code. Any other type throws ClassCastException.
 */
package com.brimelin.qhw.utils;

import com.brimelin.qhw.model.AreaInfo;

import java.util.Comparator;

public class PinyinComparator implements Comparator{
    @Override
    public int compare(Object lhs, Object rhs) {
        AreaInfo areaInfo1 = (AreaInfo)lhs;
        AreaInfo areaInfo2 = (AreaInfo)rhs;
        String pinyin1 = PinyinUtils.toPinyin(areaInfo1.getPy());
        String pinyin2 = PinyinUtils.toPinyin(areaInfo2.getPy());
        return pinyin1.compareTo(pinyin2);
    }
}
