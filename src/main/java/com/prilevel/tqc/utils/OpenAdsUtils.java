/*
 * Drives one splash ad: openAds builds and loads it without showing it, play shows it, and destroy
 * releases it.
 */
package com.prilevel.tqc.utils;

import android.app.Activity;

import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdListener;

public class OpenAdsUtils {
    private AdsListener adsListener;
    private WMSplashAd splashAd;

    public void setAdsListener(AdsListener adsListener) {
        this.adsListener = adsListener;
    }

    public void openAds(Activity activity, String placementId, String userId) {
        // The listener is taken at construction, so setAdsListener must come first.
        splashAd = new WMSplashAd(activity, placementId, userId, adsListener);
        splashAd.loadAdOnly();
    }

    public void play() {
        // Needs openAds first; otherwise splashAd is null and this throws.
        splashAd.showAd();
    }

    public void destroy() {
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
    }

    public interface AdsListener extends WMSplashAdListener {
    }
}
