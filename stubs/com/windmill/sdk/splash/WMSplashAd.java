package com.windmill.sdk.splash;

import android.app.Activity;
import android.text.TextUtils;

import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

/** Stand-in for the ad SDK's splash ad: loads when the SDK has an app id and the placement is set; shown, it closes at once. */
public class WMSplashAd {
    private final String placementId;
    private final String userId;
    private final WMSplashAdListener listener;
    private boolean loaded;

    public WMSplashAd(Activity activity, String placementId, String userId, WMSplashAdListener listener) {
        this.placementId = placementId;
        this.userId = userId;
        this.listener = listener;
    }

    public void loadAdOnly() {
        loaded = !TextUtils.isEmpty(WindMillAd.sharedAds().getAppId()) && !TextUtils.isEmpty(placementId);
        if (loaded) {
            listener.onSplashAdSuccessLoad(placementId);
        } else {
            listener.onSplashAdFailToLoad(new WindMillError(-1, "no app id or placement"), placementId);
        }
    }

    public void showAd() {
        if (!loaded) {
            listener.onSplashAdFailToPresent(new WindMillError(-2, "not loaded"), placementId);
            return;
        }
        AdInfo adInfo = new AdInfo(placementId, userId, WindMillAd.sharedAds().getPlacementCustomMap(placementId));
        listener.onSplashAdSuccessPresent(adInfo);
        listener.onSplashClosed(adInfo, null);
    }

    public void destroy() {
        loaded = false;
    }
}
