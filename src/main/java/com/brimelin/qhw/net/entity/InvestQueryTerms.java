/*
 * Four lists of Text and Value options for filtering investments: ProjectType, YearRate, Term and
 * Status.
 */
package com.brimelin.qhw.net.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作用描述  : 查询项那边的实体数据
 */

public class InvestQueryTerms {

    private List<MapBean> ProjectType;
    private List<MapBean> YearRate;
    private List<MapBean> Term;
    private List<MapBean> Status;

    public List<MapBean> getProjectType() {
        return ProjectType;
    }

    public List<MapBean> getStatus() {
        return Status;
    }

    public List<MapBean> getTerm() {
        return Term;
    }

    public List<MapBean> getYearRate() {
        return YearRate;
    }

    public static class MapBean {
        private String Text;
        private String Value;


        public String getText() {
            return Text;
        }

        public String getValue() {
            return Value;
        }

        /**
         * Builds a new HashMap on each call with the lower-case keys text and value. For example,
         * Text "Month" and Value "3" give {text=Month, value=3}; a null field becomes a null
         * value.
         */
        public Map<String, String> toMap() {
            Map<String, String> tmpMap = new HashMap<>();
            tmpMap.put("text", getText());
            tmpMap.put("value", getValue());
            return tmpMap;
        }
    }
}
