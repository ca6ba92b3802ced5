/*
 * Gson reads the /agreement reply into it, keeping only data.privacyPolicy, the text the policy
 * dialog shows.
 */
package com.prilevel.tqc.bean;

public class AgreementBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String privacyPolicy;

        public String getPrivacyPolicy() {
            return privacyPolicy;
        }
    }
}
