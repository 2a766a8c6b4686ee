// Stand-in for TopOn's ATAdInfo: the info of a placeholder ad, derived from its placement.
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getAdNetworkType() {
        return "placeholder";
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    /**
     * Always 0.0 here; TopOn reports the impression's estimated revenue.
     */
    public Double getPublisherRevenue() {
        return 0.0;
    }

    public String getCurrency() {
        return "CNY";
    }

    public String getAdsourceId() {
        return placementId;
    }

    public String getTopOnPlacementId() {
        return placementId;
    }
}
