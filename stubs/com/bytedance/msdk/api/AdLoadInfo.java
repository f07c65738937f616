/*
 * Stand-in for the mediation SDK's report of one ad network's failure in a load.
 */
package com.bytedance.msdk.api;

public class AdLoadInfo {
    private final String adnName;
    private final String adUnitId;
    private final AdError error;

    public AdLoadInfo(String adnName, String adUnitId, AdError error) {
        this.adnName = adnName;
        this.adUnitId = adUnitId;
        this.error = error;
    }

    @Override
    public String toString() {
        return "adn=" + adnName + " unit=" + adUnitId + " code=" + error.code + " message=" + error.message;
    }
}
