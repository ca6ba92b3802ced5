/*
 * Reply of /token, /adInfo and /risk, with its data read as one string.
 */
package com.prilevel.tqc.bean;

public class ResultBean {
    private String message;
    private String data;

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
