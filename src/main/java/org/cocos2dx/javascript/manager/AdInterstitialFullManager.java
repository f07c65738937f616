/*
 * Each load replaces the held GMInterstitialFullAd with a fresh one for the given unit id. Every
 * load reports to the one callback given at construction. getGMInterstitialFullAd hands the
 * current ad out for showing. The print methods read that same ad, so loadAdWithCallback must have
 * run before any of them is called.
 */
package org.cocos2dx.javascript.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/**
 * Holds one mediation interstitial-full ad at a time for InterstitialFullActivity and logs what it
 * reports.
 */
public class AdInterstitialFullManager {
    private static final String TAG = "AdInterstitialFullManager";

    private final Activity mActivity;
    private final GMInterstitialFullAdLoadCallback mGMInterstitialFullAdLoadCallback;
    /**
     * Null until the first load. destroy leaves the destroyed ad here, so the getter still returns
     * it afterwards.
     */
    private GMInterstitialFullAd mGMInterstitialFullAd;

    public AdInterstitialFullManager(Activity activity, GMInterstitialFullAdLoadCallback gmInterstitialFullAdLoadCallback) {
        mActivity = activity;
        mGMInterstitialFullAdLoadCallback = gmInterstitialFullAdLoadCallback;
    }

    public GMInterstitialFullAd getGMInterstitialFullAd() {
        return mGMInterstitialFullAd;
    }

    /**
     * Destroys the ad held before, then loads a new one for the unit id.
     */
    public void loadAdWithCallback(String adUnitId) {
        // The previous ad is destroyed first, so at most one ad is live at a time.
        destroy();
        mGMInterstitialFullAd = new GMInterstitialFullAd(mActivity, adUnitId);
        // The slot uses the builder's defaults. Load results go only to the callback passed to the
        // constructor.
        mGMInterstitialFullAd.loadAd(new GMAdSlotInterstitialFull.Builder().build(), mGMInterstitialFullAdLoadCallback);
    }

    /**
     * Like the other print methods, this throws NullPointerException if no load has run yet.
     */
    public void printLoadAdInfo() {
        Log.d(TAG, "load ad info: " + mGMInterstitialFullAd.getBestEcpm());
    }

    public void printLoadFailAdnInfo() {
        for (AdLoadInfo info : mGMInterstitialFullAd.getAdLoadInfoList()) {
            Log.d(TAG, "load fail adn info: " + info);
        }
    }

    public void printShowAdInfo() {
        Log.d(TAG, "show ad info: " + mGMInterstitialFullAd.getShowEcpm());
    }

    /**
     * The null check makes this a no-op before the first load. Calling it twice destroys the same
     * ad twice.
     */
    public void destroy() {
        if (mGMInterstitialFullAd != null) {
            mGMInterstitialFullAd.destroy();
        }
    }
}
