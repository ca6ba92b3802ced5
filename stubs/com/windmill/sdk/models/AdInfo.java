package com.windmill.sdk.models;

import java.util.Map;

/** Stand-in for the ad SDK's ad info: placement, user and custom map; an ad network's fields stay empty. */
public class AdInfo {
    private final String placementId;
    private final String userId;
    private final Map<String, String> options;

    public AdInfo(String placementId, String userId, Map<String, String> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public String getPlacementId() { return placementId; }
    public String getNetworkPlacementId() { return null; }
    public int getNetworkId() { return 0; }
    public String getNetworkName() { return null; }
    public String getGroupId() { return null; }
    public int getAbFlag() { return 0; }
    public int getLoadPriority() { return 0; }
    public int getPlayPriority() { return 0; }
    public String geteCPM() { return null; }
    public String getCurrency() { return null; }
    public boolean isHeaderBidding() { return false; }
    public String getLoadId() { return null; }
    public String getUserId() { return userId; }
    public int getAdType() { return 0; }
    public int getNetwork_adType() { return 0; }
    public String getScene() { return null; }
    public String getPecpm() { return null; }
    public Map<String, String> getOptions() { return options; }
    public int getBidType() { return 0; }
    public int getAdSourceIndex() { return 0; }
    public Object getChannelObject() { return null; }
}
