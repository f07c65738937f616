/*
 * Stand-in for the mediation SDK's interstitial-full ad. A show plays show, then close.
 */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.StubAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class GMInterstitialFullAd extends StubAd {
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super("interstitial full ad", adUnitId);
    }

    public void loadAd(GMAdSlotInterstitialFull adSlot, GMInterstitialFullAdLoadCallback callback) {
        load(callback::onInterstitialFullAdLoad, callback::onInterstitialFullCached, callback::onInterstitialFullLoadFail);
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the activity, which the SDK shows the ad in; fires only show, then closed.
     */
    public void showAd(Activity activity) {
        show(() -> {
            listener.onInterstitialFullShow();
            listener.onInterstitialFullClosed();
        }, error -> listener.onInterstitialFullShowFail(error));
    }
}
