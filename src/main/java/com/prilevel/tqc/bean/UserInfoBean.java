/*
 * Reply of /user, which the loading screen keeps in MyApp.userInfoBean; only data.id is mapped.
 */
package com.prilevel.tqc.bean;

public class UserInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
