/*
 * Holds process-wide state in static fields: the Application, which ToastUtil needs, system and
 * user info, motivate counts, the risk flag and OAID.
 */
package com.prilevel.tqc.ui.tools;

import android.app.Application;

import com.prilevel.tqc.bean.SystemInfoBean;
import com.prilevel.tqc.bean.UserInfoBean;

public class MyApp extends Application {
    public static MyApp app;
    public static SystemInfoBean systemInfoBean;
    public static UserInfoBean userInfoBean;
    public static int motivateNum;
    public static int motivateSum;
    public static boolean isNoRisk;
    public static String OAID = "";

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }
}
