/*
 * Loads system info for the screens that BaseActivity builds, reusing LoadingPresenter.request
 * with no view.
 */
package com.prilevel.tqc.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prilevel.tqc.bean.SystemInfoBean;
import com.prilevel.tqc.ui.tools.MyApp;

public class ToolsPresenter {
    private final Context context;

    public ToolsPresenter(Context context) {
        this.context = context;
    }

    /** Keeps the system info in MyApp.systemInfoBean, set on the main thread that reads it. */
    public void loadingInitialSystemInfo(String manufacturer, String model, String packageName, String channel, int type) {
        Handler main = new Handler(Looper.getMainLooper());
        // Failures are dropped, so a failed load leaves MyApp.systemInfoBean as it was. This call
        // also adds a type pair that LoadingPresenter's /system call does not send.
        LoadingPresenter.request(context, "/system", SystemInfoBean.class,
                bean -> main.post(() -> MyApp.systemInfoBean = bean), (code, message) -> { },
                "manufacturer", manufacturer, "model", model, "packageName", packageName, "channel", channel,
                "type", String.valueOf(type));
    }
}
