package com.prilevel.tqc.ui;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.NetworkCapabilities;
import android.widget.TextView;

import apiserver.ApiServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.prilevel.tqc.R;
import com.prilevel.tqc.bean.ResultBean;
import com.prilevel.tqc.ui.tools.MyApp;
import com.prilevel.tqc.utils.EquipmentInfo;
import com.prilevel.tqc.utils.SpUtils;
import com.windmill.sdk.WindMillAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

import static org.junit.Assert.*;
import static com.prilevel.tqc.ui.AppRun.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The uuid this device reports, which the server maps its issued tokens to.
     */
    private final String device = EquipmentInfo.getUUID();
    private ApiServer server;
    private Intent started;

    @Before
    public void setUp() throws IOException {
        server = server();
        MyApp.systemInfoBean = null;
        MyApp.userInfoBean = null;
    }

    /**
     * setup() runs create, start and resume, so the flow begins before this returns, and its
     * requests answer on other threads.
     */
    private LoadingActivity launch(int noRisk) {
        SpUtils.putInt(app, "ISNORISK", noRisk);
        online(NetworkCapabilities.TRANSPORT_WIFI);
        return Robolectric.buildActivity(LoadingActivity.class).setup().get();
    }

    /** Runs the app until it starts another screen, and names that screen. */
    private String awaitStart() {
        // getNextStartedActivity removes the intent it returns, so each start is seen once; the
        // lambda keeps that intent in started.
        pump(() -> (started = shadowOf(app).getNextStartedActivity()) != null, 10000);
        // Gives null when nothing starts within 10 s, and otherwise the name relative to the app's
        // package, such as .ui.MainActivity.
        return started == null ? null : started.getComponent().getShortClassName();
    }

    @Test
    public void firstLaunchSavesTheDevicesTokenLoadsSystemInfoAndShowsThePolicy() {
        launch(0);
        assertEquals(".ui.MainActivity", awaitStart());
        // The stored token is one the server issued for this device's uuid.
        assertEquals(device, server.devices.get(SpUtils.getString(app, "TOKEN")));
        assertNotNull(MyApp.systemInfoBean);
        assertNull(ShadowToast.getLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(server.settings.getAsJsonObject("agreement").get("privacyPolicy").getAsString(),
                ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        // Back can't close the policy dialog; only agree does.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.agree).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void laterLaunchAsksForTheHomeListInsteadOfAToken() {
        server.devices.put("issued", device);
        SpUtils.putString(app, "TOKEN", "issued");
        launch(2);
        assertEquals(".ui.MainActivity", awaitStart());
        assertNotNull(MyApp.systemInfoBean);
        assertEquals("issued", SpUtils.getString(app, "TOKEN"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void networkWithoutWifiOrCellularIsReportedMissing() {
        SpUtils.putInt(app, "ISNORISK", 2);
        // Ethernet has internet too, yet the screen still reports no connection.
        online(NetworkCapabilities.TRANSPORT_ETHERNET);
        Robolectric.buildActivity(LoadingActivity.class).setup();
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        awaitStart();
    }

    @Test
    public void systemInfoStartsTheAdSdkWithEachPlacementsGrouping() {
        String[][] types = {{"1", "reward-1"}, {"2", "splash-1"}, {"4", "interstitial-1"}, {"5", "feed-1"}, {"7", "banner-1"}};
        // sharedAds returns one instance that earlier tests may have set up, so its app id and
        // each placement's map are reset to null first.
        WindMillAd ads = WindMillAd.sharedAds();
        ads.startWithAppId(app, null);
        for (String[] type : types) {
            ads.initPlacementCustomMap(type[1], null);
        }
        launch(2);
        awaitStart();
        assertEquals("tqc-ads", ads.getAppId());
        assertEquals(3, MyApp.motivateNum);
        assertEquals(10, MyApp.motivateSum);
        for (String[] type : types) {
            // Each map arrives after an /adGrouping reply, so each is awaited for up to 5 s.
            assertTrue(pump(() -> ads.getPlacementCustomMap(type[1]) != null, 5000));
            // The server echoes the channel and adType that were sent; Map.equals ignores the
            // map's class.
            assertEquals(Map.of("channel", "1219", "adType", type[0]), ads.getPlacementCustomMap(type[1]));
        }
    }

    @Test
    public void passedRiskCheckShowsTheSplashAdWhichUploadsAndClosesOnce() {
        LoadingActivity activity = launch(0);
        assertEquals(".ui.MainActivity", awaitStart());
        assertEquals(1, SpUtils.getInt(app, "ISNORISK", 0));
        // The splash ad's upload to /adInfo arrives on a server thread, so it is awaited.
        assertTrue(pump(() -> !server.adInfos.isEmpty(), 5000));
        Map<String, String> adInfo = server.adInfos.get(0);
        assertEquals("splash-1", adInfo.get("placementId"));
        assertEquals(device, adInfo.get("userId"));
        assertEquals("{adType=2, channel=1219}", adInfo.get("options"));
        assertTrue(activity.isFinishing());
        // A second risk answer, here a fail, after the screen has finished starts nothing more:
        // awaitStart waits its 10 s and returns null.
        activity.getRisk(new Gson().fromJson("{data:'false'}", ResultBean.class));
        assertNull(awaitStart());
    }

    @Test
    public void failedRiskCheckGoesToMainWithoutAd() {
        server.settings.getAsJsonArray("risky").add(device);
        launch(0);
        assertEquals(".ui.MainActivity", awaitStart());
        assertEquals(2, SpUtils.getInt(app, "ISNORISK", 0));
        assertTrue(server.adInfos.isEmpty());
    }

    @Test
    public void storedRiskResultDecidesWithoutACheck() throws Exception {
        server.settings.getAsJsonArray("risky").add(device);
        // A stored 1 shows the ad without asking, though the device is risky.
        launch(1);
        awaitStart();
        assertTrue(pump(() -> server.adInfos.size() == 1, 5000));
        // The device passes again, yet a stored 2 keeps the ad off.
        server.settings.add("risky", new JsonArray());
        launch(2);
        awaitStart();
        // the main screen that loading ends on opens
        assertTrue(start(started) instanceof MainActivity);
        assertEquals(1, server.adInfos.size());
        assertEquals(2, SpUtils.getInt(app, "ISNORISK", 0));
    }

    @Test
    public void serverErrorCodes() {
        // 5003: a token that the server did not issue is replaced, and the load goes on
        SpUtils.putString(app, "TOKEN", "stale");
        launch(2);
        assertEquals(".ui.MainActivity", awaitStart());
        assertEquals(device, server.devices.get(SpUtils.getString(app, "TOKEN")));
        // another code, or no answer, goes to the main screen (ISNORISK 3 leaves nothing pending)
        int tokens = server.devices.size();
        MyApp.userInfoBean = null;
        LoadingActivity activity = launch(3);
        // Once user info is in, the test calls fail itself, as if a request got no answer.
        assertTrue(pump(() -> MyApp.userInfoBean != null, 5000));
        activity.fail(-1, "no answer");
        assertEquals(".ui.MainActivity", awaitStart());
        // No token was requested, so -1 is not handled as an unknown token.
        assertEquals(tokens, server.devices.size());
        // 5005: a blocked device gets the error screen
        server.settings.getAsJsonArray("blocked").add(device);
        activity = launch(2);
        assertEquals(".ui.ErrorActivity", awaitStart());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void errorScreenCopiesTheQqOnceSystemInfoArrives() {
        ErrorActivity activity;
        ClipboardManager clipboard;
        // the server answers nobody while the test holds it
        synchronized (server) {
            // handle is a synchronized method of ApiServer, so this lock is the one every request
            // waits on.
            activity = Robolectric.buildActivity(ErrorActivity.class).setup().get();
            clipboard = activity.getSystemService(ClipboardManager.class);
            activity.findViewById(R.id.button).performClick();
            assertFalse(clipboard.hasPrimaryClip());
        }
        // Releasing the lock lets the reply through; ToolsPresenter then posts it to the main
        // looper, which pump runs.
        assertTrue(pump(() -> MyApp.systemInfoBean != null, 5000));
        activity.findViewById(R.id.button).performClick();
        assertEquals("客服QQ", clipboard.getPrimaryClip().getDescription().getLabel());
        assertEquals("10001", clipboard.getPrimaryClip().getItemAt(0).getText());
    }
}
