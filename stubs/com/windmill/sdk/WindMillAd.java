package com.windmill.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the WindMill ad SDK, not served here: keeps its app id and each placement's custom map. */
public class WindMillAd {
    private static final WindMillAd ADS = new WindMillAd();
    private final Map<String, Map<String, String>> customMaps = new HashMap<>();
    private String appId;

    public static WindMillAd sharedAds() {
        return ADS;
    }

    /**
     * Empty in this stub, like the next two setters and setNetworkInitListener; the real SDK
     * applies these settings.
     */
    public void setAdult(boolean adult) {
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
    }

    public void setDebugEnable(boolean debug) {
    }

    public void startWithAppId(Context context, String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setNetworkInitListener(WMNetworkInitListener listener) {
    }

    public void initPlacementCustomMap(String placementId, Map<String, String> customMap) {
        customMaps.put(placementId, customMap);
    }

    public Map<String, String> getPlacementCustomMap(String placementId) {
        return customMaps.get(placementId);
    }
}
