/*
 * Stand-in for the ad SDK's reward video. There is no video: a show is logged and then plays its
 * whole life on the main looper: show, complete, reward verified, close.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean isRewardValid, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    private final String codeId;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String customScene) {
        Log.i(TTAdNative.TAG, "show reward video " + codeId);
        TTAdNative.post(() -> {
            listener.onAdShow();
            listener.onVideoComplete();
            // Here the reward is always valid, is worth 1 and takes its name from the scene; the
            // SDK reports the configured reward after viewing.
            listener.onRewardVerify(true, 1, customScene, 0, "");
            listener.onAdClose();
        });
    }
}
