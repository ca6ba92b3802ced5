/*
 * Reply of /adGrouping; Gson turns a JSON object in the Object-typed grouping into a map.
 */
package com.prilevel.tqc.bean;

public class ResultBean2 {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private Object grouping;

        public Object getGrouping() {
            return grouping;
        }
    }
}
