/*
 * Preloads and shows one reward video through a given TTAdNative, keeping its loading, held-ad,
 * play-on-load and reward state in static fields of AppActivity rather than in this object.
 * initReceive stores the loader and starts a preload. The load callback holds the ad and, when
 * AppActivity.bPlayVideoOnLoad is set, shows it on the activity's UI thread and then drops it.
 * Reward outcomes go back through AppActivity.sendReward: false on a load or video error, and the
 * verify result after viewing.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class ReceiveActivity {
    private TTAdNative mTTAdNative;
    /**
     * Must run before loadAd, because loadAd calls through mTTAdNative.
     */
    void initReceive(TTAdNative ttAdNative)
    {
        mTTAdNative=ttAdNative;
        loadAd(TTAdLoadType.PRELOAD);
    }
    private TTRewardVideoAd mttRewardVideoAd;
    private String TAG = "穿山甲激励视频";

    //激励视频
    void loadAd(TTAdLoadType nLoadType) {
        // The guard reads AppActivity's shared static fields, so any other code that sets or
        // clears them also decides whether a load starts here.
        if (AppActivity.isLoading || AppActivity.mttRewardVideoAd != null) //加载中或者缓存中则直接返回
        {
            return;
        }
        // Marked loading before the request is sent, so a second call returns at the guard.
        AppActivity.isLoading = true;
        AppActivity.bHaveVideoReward=false;
        AppActivity.bResumeCheckVideo=true;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_INSERT_AD_ID")
                .setExpressViewAcceptedSize(500, 500)
                .setAdLoadType(nLoadType)
                .setOrientation(TTAdConstant.VERTICAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();

        //step5:请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AppActivity.bHaveVideoReward = false;
                // A failed load is reported as no reward, and the loading flag is cleared so the
                // next loadAd can request again.
                AppActivity.sendReward(false);
                AppActivity.isLoading = false;
                Log.e(TAG, "onError：" + message);
            }

            //视频广告加载回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e(TAG, "rewardVideoAd loaded");
                // The ad is held as soon as it loads, without waiting for caching; isLoading is
                // cleared here and again in onRewardVideoCached.
                AppActivity.isLoading = false;
                AppActivity.mttRewardVideoAd = ad;
                // A null ad is stored as null, so the guard lets the next loadAd request again.
                if (ad == null) {
                    AppActivity.bHaveVideoReward = false;
                    return;
                }

                //设置视频广告交互回调
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    //视频广告回调
                    @Override
                    public void onAdShow() {
                        Log.e(TAG, "rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.e(TAG, "rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.e(TAG, "rewardVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.e(TAG, "rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        AppActivity.bHaveVideoReward = false;
                        AppActivity.sendReward(false);
                        Log.e(TAG, "rewardVideoAd error");
                    }

                    /**
                     * 视频播放完成回调接口
                     * @param isRewardValid     激励视频播放完成，是否有效
                     * @param rewardAmount      有效，rewardName 奖励数量
                     * @param returnParam       返回字段的参数：参数在rit维度透传，类型是String（只返回英文和数字）
                     * @param rewardVerifyConfigErrorCode 具体错误码
                     */
                    @Override
                    public void onRewardVerify(boolean isRewardValid, int rewardAmount, String returnParam, int rewardVerifyConfigErrorCode, String adExtraData) {
                        AppActivity.bHaveVideoReward = isRewardValid;
                        // The verify result is both stored and sent, so a valid view reports true
                        // and an invalid one reports false.
                        AppActivity.sendReward(isRewardValid);
                        Log.e(TAG, "onRewardVerify");
                    }

                    //视频跳过回调
                    @Override
                    public void onSkippedVideo() {

                    }
                });

                // The show is posted to the UI thread through the shared activity.
                if (AppActivity.bPlayVideoOnLoad) {
                    //step6:在获取到广告后展示
                    AppActivity.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppActivity.mttRewardVideoAd.showRewardVideoAd(AppActivity.activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "VIDEO_REWARD");
                            // The ad is dropped after one show, so the next loadAd fetches a new
                            // one.
                            AppActivity.mttRewardVideoAd = null;
                        }
                    });
                }
            }

            @Override
            public void onRewardVideoCached() {
                AppActivity.isLoading = false;
                Log.e(TAG, "rewardVideoAd video cached");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                //视频广告素材缓存成功，此时播放不会有广告下载进度条，直接开始播放。
                Log.e("onRewardVideoCached","onRewardVideoCached");
            }
        });
    }
}
