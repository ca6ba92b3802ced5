/*
 * Shows a short toast through MyApp.app, which is null until the Application's onCreate runs.
 */
package com.prilevel.tqc.utils;

import android.widget.Toast;

import com.prilevel.tqc.ui.tools.MyApp;

public class ToastUtil {
    public static void showMessage(String message) {
        Toast.makeText(MyApp.app, message, Toast.LENGTH_SHORT).show();
    }
}
