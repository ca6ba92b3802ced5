/*
 * Reply of /system, which Gson reads into data.ad, holding the ad SDK settings, and data.system.
 * ToolsPresenter keeps it in MyApp.systemInfoBean. The tests show the loading screen starting the
 * ad SDK with appId and copying the two motivate counts into MyApp.
 */
package com.prilevel.tqc.bean;

public class SystemInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private AdBean ad;
        private SystemBean system;

        public AdBean getAd() {
            return ad;
        }

        public SystemBean getSystem() {
            return system;
        }
    }

    /**
     * Each ad kind carries its own placement id, and the ad SDK keeps one custom map per placement
     * id.
     */
    public static class AdBean {
        private String appId;
        private int motivateNum;
        private int motivateSum;
        private String splashAd;
        private String rewardedVideoAd;
        private String interstitialAd;
        private String feedAd;
        private String bannerAd;

        public String getAppId() {
            return appId;
        }

        public int getMotivateNum() {
            return motivateNum;
        }

        public int getMotivateSum() {
            return motivateSum;
        }

        public String getSplashAd() {
            return splashAd;
        }

        public String getRewardedVideoAd() {
            return rewardedVideoAd;
        }

        public String getInterstitialAd() {
            return interstitialAd;
        }

        public String getFeedAd() {
            return feedAd;
        }

        public String getBannerAd() {
            return bannerAd;
        }
    }

    /**
     * qq is what the error screen copies to the clipboard once this bean has loaded.
     */
    public static class SystemBean {
        private String qq;

        public String getQq() {
            return qq;
        }
    }
}
