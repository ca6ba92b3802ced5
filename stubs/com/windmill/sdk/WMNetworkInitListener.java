package com.windmill.sdk;

/** Stand-in for the ad SDK's network init listener. */
public interface WMNetworkInitListener {
    void onNetworkInitBefore(int networkId, Object initInstance);

    void onNetworkInitSuccess(int networkId);

    void onNetworkInitFailed(int networkId, int errorCode, String msg);
}
