package com.windmill.sdk.splash;

/** Stand-in for the ad SDK's splash eye ad, which this stand-in never shows. */
public interface IWMSplashEyeAd {
}
