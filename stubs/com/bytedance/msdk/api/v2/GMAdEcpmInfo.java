/*
 * Stand-in for the mediation SDK's report of the ad network that filled an ad.
 */
package com.bytedance.msdk.api.v2;

public class GMAdEcpmInfo {
    private final String adnName;
    private final String adUnitId;

    public GMAdEcpmInfo(String adnName, String adUnitId) {
        this.adnName = adnName;
        this.adUnitId = adUnitId;
    }

    @Override
    public String toString() {
        return "adn=" + adnName + " unit=" + adUnitId;
    }
}
