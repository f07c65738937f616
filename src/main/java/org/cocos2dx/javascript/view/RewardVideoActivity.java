/*
 * Loads and shows one rewarded-video ad unit through AdRewardManager and tells the game through
 * AppActivity.sendReward whether a reward was earned. playAd either shows an ad that is already
 * loaded or starts a load with auto-show, and the cached callback then shows it. Each show
 * attaches two listeners, a main one and a play-again one. Both set bHaveVideoReward when the
 * reward is verified and report it on close. After the main ad closes, preLoadAd starts the next
 * load. init must run first, because it creates the listeners and the manager.
 */
package org.cocos2dx.javascript.view;

import android.util.Log;

import com.bytedance.msdk.adapter.TToast;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;

import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.manager.AdRewardManager;

/**
 * 激励视频广告的加载与展示
 */
public class RewardVideoActivity {

    private static final String TAG = "TMediationSDK_RECEIVE_";

    //激励视频 code_id
    private String mAdUnitVerticalId = "948024545";

    private AdRewardManager mAdRewardManager;
    private GMRewardedAdListener mGMRewardedAdListener;
    private GMRewardedAdListener mGMRewardedPlayAgainListener;
    /**
     * True from a successful load until a show attempt or a load failure; preLoadAd and playAd
     * branch on it.
     */
    private boolean mLoadSuccess;
    /**
     * Cleared by loadAd and loadAndShowAd, set by either listener's onRewardVerify, and sent to
     * the game when an ad closes.
     */
    private boolean bHaveVideoReward;
    //该AD是否加载完成并自动展示
    private boolean mIsLoadedAndShow;
    /**
     * Creates the manager with callbacks that track mLoadSuccess and run the auto-show.
     */
    private void initAdLoader() {
        mAdRewardManager = new AdRewardManager(AppActivity.activity, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                mLoadSuccess = true;
                Log.e(TAG, "load RewardVideo ad success !");
                //打印相关广告信息
                mAdRewardManager.printLoadAdInfo();
                //打印本次loadAd失败的瀑布流中所有adn的错误信息
                mAdRewardManager.printLoadFailAdnInfo();
            }

            @Override
            public void onRewardVideoCached() {
                // The cached event is where an auto-show happens, since the ad is now ready to
                // play.
                mLoadSuccess = true;
                Log.d(TAG, "onRewardVideoCached....缓存成功");
                // True only when loadAndShowAd made the request, so a preload waits for playAd.
                if (mIsLoadedAndShow) {
                    showRewardAd();
                }
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                mLoadSuccess = false;
                Log.e(TAG, "load RewardVideo ad error : " + adError.code + ", " + adError.message);
                //打印本次loadAd失败的瀑布流中所有adn的错误信息
                mAdRewardManager.printLoadFailAdnInfo();
                // Unlike a close, a failure is always reported, even for a preload, so the game
                // can get false without having asked to play.
                AppActivity.sendReward(false);
            }
        });
    }


    /**
     * Both listeners must exist before showRewardAd runs, because it attaches them to the ad on
     * every show.
     */
    private void initListener() {
        mGMRewardedAdListener = new GMRewardedAdListener() {
            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                //gdt一些特定渠道可以上传transid，服务端下发的奖励信息的位置
                Map<String, Object> customData = rewardItem.getCustomData();
                if (customData !=null){
                    String adnName = (String) customData.get("adnName");
                    // The switch uses "" in place of a null adnName, because switching on a null
                    // String throws NullPointerException.
                    switch (adnName == null ? "" : adnName) {
                        case "gdt":
                            Logger.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                            break;
                    }
                }

                // Only a verified reward sets the flag; a show that closes without verify reports
                // false.
                bHaveVideoReward = true;
                Log.d(TAG, "onRewardVerify");
            }

            @Override
            public void onRewardedAdShow() {
                Log.d(TAG, "onRewardedAdShow");
            }

            @Override
            public void onRewardClick() {
                Log.d(TAG, "onRewardClick");
            }

            @Override
            public void onRewardedAdClosed() {
                // The flag is sent before preLoadAd. showRewardAd has cleared mLoadSuccess, so
                // preLoadAd calls loadAd, which resets bHaveVideoReward to false.
                Log.d(TAG, "onRewardedAdClosed");

                //播放结束
                AppActivity.sendReward(bHaveVideoReward);
                // 播放结束后，宿主层需要重新load再show
                preLoadAd();
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError");
                //播放开始错误，看一下这个错误，再设计一下委婉弹出的页面
                TToast.show(AppActivity.activity, "视频正在努力加载中,请稍后再试~");
                AppActivity.sendReward(false);
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                // A null error returns early, so the game receives no sendReward for this event.
                if (adError == null) {
                    return;
                }
                //播放开始错误，看一下这个错误，再设计一下委婉弹出的页面
                TToast.show(AppActivity.activity, "视频正在努力加载中,请稍后再试~");
                Log.d(TAG, "onRewardedAdShowFail, errCode: " + adError.code + ", errMsg: " + adError.message);
                AppActivity.sendReward(false);
            }

            @Override
            public void onSkippedVideo() {
            }
        };

        //这里为再看一次的事件监听
        mGMRewardedPlayAgainListener = new GMRewardedAdListener() {
            // The play-again listener differs from the main one: its close does not start a
            // preload, and its video error sends the current reward flag rather than false.
            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                //gdt一些特定渠道可以上传transid，服务端下发的奖励信息的位置
                Map<String, Object> customData = rewardItem.getCustomData();
                if (customData !=null){
                    String adnName = (String) customData.get("adnName");
                    switch (adnName == null ? "" : adnName) {
                        case "gdt":
                            Logger.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                            break;
                    }
                }

                bHaveVideoReward = true;
                Log.d(TAG, "onRewardVerify---play again");
                TToast.show(AppActivity.activity, "onRewardVerify！");
            }

            @Override
            public void onRewardedAdShow() {
                Log.d(TAG, "onRewardedAdShow---play again");
            }

            @Override
            public void onRewardClick() {
                Log.d(TAG, "onRewardClick---play again");
                TToast.show(AppActivity.activity, "激励onRewardClick！");
            }

            @Override
            public void onRewardedAdClosed() {
                Log.d(TAG, "onRewardedAdClosed---play again");
                TToast.show(AppActivity.activity, "激励onRewardedAdClosed！");

                //播放结束回调
                AppActivity.sendReward(bHaveVideoReward);
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete---play again");
                TToast.show(AppActivity.activity, "激励onVideoComplete！");
            }

            @Override
            public void onVideoError() {
                //再看一次播放出错
                Log.d(TAG, "onVideoError---play again");
                TToast.show(AppActivity.activity, "激励onVideoError！");
                // Example: if the reward was verified and then the video fails, the game still
                // gets true here.
                AppActivity.sendReward(bHaveVideoReward);
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                if (adError == null) {
                    return;
                }
                //再看一次播放显示失败
                TToast.show(AppActivity.activity, "激励onRewardedAdShowFail！" + " errCode: " + adError.code + ", errMsg: " + adError.message);
                Log.d(TAG, "onRewardedAdShowFail---play again"+ ", errCode: " + adError.code + ", errMsg: " + adError.message);
                AppActivity.sendReward(false);
            }

            @Override
            public void onSkippedVideo() {
            }
        };
    }

    /**
     * Both listeners are set right before showRewardAd, so the ad from the latest load reports to
     * them.
     */
    private void showRewardAd() {
        // When nothing is loaded this returns without a sendReward call. An ad that is not ready
        // no longer counts as loaded and the game is told false, so the next play loads anew.
        if (mLoadSuccess) {
            if (mAdRewardManager != null && mAdRewardManager.getGMRewardAd() != null && mAdRewardManager.getGMRewardAd().isReady()) {
                //设置广告监听
                mAdRewardManager.getGMRewardAd().setRewardAdListener(mGMRewardedAdListener);
                //设置再看一次的监听
                mAdRewardManager.getGMRewardAd().setRewardPlayAgainListener(mGMRewardedPlayAgainListener);
                //尝试GMRewardAd展示下广告
                mAdRewardManager.getGMRewardAd().showRewardAd(AppActivity.activity);
                // 打印showAd()时候当前广告的信息
                mAdRewardManager.printShowAdInfo();
                //本次广告show后，重置加载标记
                mLoadSuccess = false;
            } else {
                mLoadSuccess = false;
                AppActivity.sendReward(false);
            }
        }
    }

    public void init() {
        initListener();
        initAdLoader();
    }

    /**
     * Turns off auto-show and clears any earlier reward before loading the one ad unit.
     */
    public void loadAd() {
        mIsLoadedAndShow = false;
        bHaveVideoReward = false;
        mAdRewardManager.loadAdWithCallback(mAdUnitVerticalId, 1);
    }

    /**
     * Same as loadAd, but onRewardVideoCached will show the ad once it is cached.
     */
    public void loadAndShowAd() {
        mIsLoadedAndShow = true;
        bHaveVideoReward = false;
        mAdRewardManager.loadAdWithCallback(mAdUnitVerticalId, 1);
    }

    /**
     * Skips the load while an ad is still marked loaded; it is also called after each main close
     * to fetch the next ad.
     */
    public void preLoadAd() {
        if (!mLoadSuccess)
            loadAd();
    }

    /**
     * A loaded ad is shown at once; otherwise the ad is loaded and then shown from
     * onRewardVideoCached.
     */
    public void playAd() {
        if (mLoadSuccess)
            showRewardAd();
        else
            loadAndShowAd();
    }

    /**
     * Releases the manager's ad; it does nothing if init never ran.
     */
    public void onDestroy() {
        if (mAdRewardManager != null)
            mAdRewardManager.destroy();
    }
}
