/*
 * Each load destroys the previous GMRewardAd and builds a new one for the unit id and orientation.
 * The result goes to the single callback given at construction. The getter exposes the current ad
 * for showing. The print methods read that ad, so they need a load to have run first.
 */
package org.cocos2dx.javascript.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/**
 * Holds one mediation reward ad at a time for RewardVideoActivity and logs what it reports.
 */
public class AdRewardManager {
    private static final String TAG = "AdRewardManager";

    private final Activity mActivity;
    private final GMRewardedAdLoadCallback mGMRewardedAdLoadCallback;
    /**
     * Null until the first load. After destroy it still holds the destroyed ad.
     */
    private GMRewardAd mGMRewardAd;

    public AdRewardManager(Activity activity, GMRewardedAdLoadCallback gmRewardedAdLoadCallback) {
        mActivity = activity;
        mGMRewardedAdLoadCallback = gmRewardedAdLoadCallback;
    }

    public GMRewardAd getGMRewardAd() {
        return mGMRewardAd;
    }

    /**
     * Destroys the ad held before, then loads a new one for the unit id.
     */
    public void loadAdWithCallback(String adUnitId, int orientation) {
        // The old ad is destroyed before the field is replaced, so at most one ad is live at a
        // time.
        destroy();
        mGMRewardAd = new GMRewardAd(mActivity, adUnitId);
        // orientation goes only into the slot. The unit id chooses which ad is loaded.
        mGMRewardAd.loadAd(new GMAdSlotRewardVideo.Builder().setOrientation(orientation).build(), mGMRewardedAdLoadCallback);
    }

    /**
     * Throws NullPointerException if called before any load, as do the other print methods.
     */
    public void printLoadAdInfo() {
        Log.d(TAG, "load ad info: " + mGMRewardAd.getBestEcpm());
    }

    public void printLoadFailAdnInfo() {
        for (AdLoadInfo info : mGMRewardAd.getAdLoadInfoList()) {
            Log.d(TAG, "load fail adn info: " + info);
        }
    }

    public void printShowAdInfo() {
        Log.d(TAG, "show ad info: " + mGMRewardAd.getShowEcpm());
    }

    /**
     * Does nothing when no ad has been loaded yet.
     */
    public void destroy() {
        if (mGMRewardAd != null) {
            mGMRewardAd.destroy();
        }
    }
}
