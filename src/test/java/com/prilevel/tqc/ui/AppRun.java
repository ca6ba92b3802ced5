package com.prilevel.tqc.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prilevel.tqc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): as Android would, launches LoadingActivity and each screen that it starts, and
 * prints each screen, toast and dialog, until 5 s pass with nothing new or a minute ends.
 * Run: mvn test -Dtest=AppRun, with the stand-in API server running. The tests share its helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    private static ApiServer server;
    private long quiet = System.currentTimeMillis() + 5000;

    @Test
    public void run() throws Exception {
        online(NetworkCapabilities.TRANSPORT_WIFI);
        Intent next = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class);
        int toasts = 0;
        Dialog dialog = null;
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < Math.min(end, quiet); ) {
            if (next != null) {
                Activity screen = start(next);
                show("screen " + screen.getLocalClassName(), screen.getWindow().getDecorView());
            }
            pump(() -> false, 100);
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                show("toast " + ShadowToast.getTextOfLatestToast(), null);
            }
            if (ShadowDialog.getLatestDialog() != dialog) {
                dialog = ShadowDialog.getLatestDialog();
                show("dialog", dialog.getWindow().getDecorView());
            }
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    private void show(String what, View view) {
        System.out.println(what + texts(view));
        quiet = System.currentTimeMillis() + 5000;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return " [" + ((TextView) view).getText() + "]";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** The stand-in API server on the app's base URL, with the settings as shipped. */
    static ApiServer server() throws IOException {
        JsonObject settings = JsonParser.parseReader(new FileReader("stubs/server.json")).getAsJsonObject();
        if (server == null) {
            server = new ApiServer(new JsonObject());
            server.start(new URL(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort());
        }
        settings.keySet().forEach(key -> server.settings.add(key, settings.get(key)));
        server.adInfos.clear();
        return server;
    }

    /** The device's network: the given transport, with internet. */
    static void online(int transport) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /** Starts the activity that an intent names, as Android would. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** Runs the main looper, and lets other threads go on, until done or for ms. */
    static boolean pump(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        for (ShadowLooper.idleMainLooper(); !done.getAsBoolean(); ShadowLooper.idleMainLooper()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            LockSupport.parkNanos(50_000_000);
        }
        return true;
    }
}
