/*
 * Loads and shows full-screen and interstitial ads for the game through one
 * AdInterstitialFullManager, with type 0 and type 1 each having a slot in the two flag arrays.
 * preLoadAd and playAd set _type and then either load or show. The load callbacks mark the slot
 * for the current _type and, when the load was asked to auto-show, show the ad once it is cached.
 * The game hears the outcome through AppActivity.sendInster: true when an ad closes, false when a
 * load or show fails. init must run before any load or play, because it creates both the listener
 * and the manager.
 */
package org.cocos2dx.javascript.view;

import android.util.Log;

import com.bytedance.msdk.adapter.TToast;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;

import java.util.Arrays;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.manager.AdInterstitialFullManager;

public class InterstitialFullActivity {
    private static final String TAG = "TMediationSDK_DEMO_" + InterstitialFullActivity.class.getSimpleName();

    /**
     * Ad unit loaded for type 0; mAdUnitId_1 is loaded for every other type.
     */
    private String mAdUnitId_0 = "948024546"; // 全屏


    private String mAdUnitId_1 = "102069020"; // 插屏广告


    /**
     * Built by initListener and attached to the ad right before each show, so show, close and
     * error events reach the game.
     */
    private GMInterstitialFullAdListener mGMInterstitialFullAdListener;
    private AdInterstitialFullManager mAdInterstitialFullManager;

    /**
     * Indexed by type, so the type passed in must be 0 or 1; any other value throws
     * ArrayIndexOutOfBoundsException on the first array access.
     */
    private boolean mLoadSuccess[] = {false, false};
    //该AD是否加载完成并自动展示
    private boolean mIsLoadedAndShow[] = {false, false};

    /**
     * Shows the ad for the current _type. playAd calls it only when that slot is marked loaded,
     * and onInterstitialFullCached calls it only right after setting that slot.
     */
    private void showInterFullAd() {
        if (mLoadSuccess[_type] && mAdInterstitialFullManager != null) {
            // 在show之前最好先调用一下isReady, 这样每次show的都是达到播放标准的广告
            if (mAdInterstitialFullManager.getGMInterstitialFullAd() != null &&
                    mAdInterstitialFullManager.getGMInterstitialFullAd().isReady()) {
                // The listener is attached before showAd so that even the first show event lands
                // in mGMInterstitialFullAdListener.
                mAdInterstitialFullManager.getGMInterstitialFullAd()
                        .setAdInterstitialFullListener(mGMInterstitialFullAdListener);
                mAdInterstitialFullManager.getGMInterstitialFullAd()
                        .showAd(AppActivity.activity);
                // 打印showAd()时候当前广告的信息
                mAdInterstitialFullManager.printShowAdInfo();
                // 本次广告show后，重置该标记位
                mLoadSuccess[_type] = false;
            } else {
                TToast.show(AppActivity.activity, "当前广告不满足show的条件");
                // The game is told no ad was shown; a later play loads anew, or shows this ad once
                // onInterstitialFullCached marks it loaded again.
                mLoadSuccess[_type] = false;
                AppActivity.sendInster(false);
            }
        } else {
            // Only a toast is shown here; the game gets no sendInster call on this branch.
            TToast.show(AppActivity.activity, "请先加载广告");
        }
    }

    /**
     * _type picks which slot of mLoadSuccess and mIsLoadedAndShow the load callbacks and
     * showInterFullAd use. Only preLoadAd and playAd set it; every load clears all slots, so a
     * request made while a load is pending starts a new load and the callback is for its type.
     */
    private int _type = 0;

    /**
     * initListener must come first, because the show path attaches mGMInterstitialFullAdListener.
     */
    public void init() {
        initListener();
        initAdLoader();
    }

    public void initAdLoader() {
        mAdInterstitialFullManager = new AdInterstitialFullManager(AppActivity.activity, new GMInterstitialFullAdLoadCallback() {
            // Fires before the ad is cached, so the ad is only marked loaded here; any auto-show
            // waits for onInterstitialFullCached.
            @Override
            public void onInterstitialFullAdLoad() {
                // 广告尚未缓存完成，这里只记录加载状态，不展示
                mLoadSuccess[_type] = true;
                // 打印相关广告信息
                mAdInterstitialFullManager.printLoadAdInfo();
                // 打印本次loadAd失败的瀑布流中所有adn的错误信息
                mAdInterstitialFullManager.printLoadFailAdnInfo();
            }

            @Override
            public void onInterstitialFullCached() {
                // 广告缓存完成后，如需自动展示则在这里展示
                mLoadSuccess[_type] = true;
                // Shows only when loadAndShowAd made the request; after preLoadAd the ad waits for
                // playAd.
                if (mIsLoadedAndShow[_type]) {
                    showInterFullAd();
                }
            }

            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                mLoadSuccess[_type] = false;
                Log.e(TAG, "load interaction ad error : " + adError.code + ", " + adError.message);
                // The game is told false only when it is waiting on this load to play. A failed
                // preload stays silent, and the cleared flag makes the next playAd load again.
                if (mIsLoadedAndShow[_type]) {
                    AppActivity.sendInster(false);
                }
                // 打印本次loadAd失败的瀑布流中所有adn的错误信息
                mAdInterstitialFullManager.printLoadFailAdnInfo();
            }
        });
    }

    public void initListener() {
        mGMInterstitialFullAdListener = new GMInterstitialFullAdListener() {
            @Override
            public void onAdLeftApplication() {
                Log.d(TAG, "onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened");
            }

            @Override
            public void onInterstitialFullClick() {
                Log.d(TAG, "onInterstitialFullClick");
            }

            @Override
            public void onInterstitialFullClosed() {
                Log.d(TAG, "onInterstitialFullClosed");
                // true is sent only from a close, after the ad has been shown.
                AppActivity.sendInster(true);
            }

            @Override
            public void onInterstitialFullShow() {
                Log.d(TAG, "onInterstitialFullShow");
            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                Log.d(TAG, "onInterstitialFullShowFail");
                AppActivity.sendInster(false);
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                Map<String, Object> customData = rewardItem.getCustomData();
                if (customData !=null){
                    String adnName = (String) customData.get("adnName");
                    // A null adnName is mapped to "" because a switch on a null String throws
                    // NullPointerException.
                    switch (adnName == null ? "" : adnName) {
                        case "gdt":
                            Logger.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                            break;
                    }
                }
                Log.d(TAG, "onRewardVerify");
                TToast.show(AppActivity.activity, "onRewardVerify！");
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "onSkippedVideo");
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError");
                AppActivity.sendInster(false);
            }
        };
    }

    /**
     * 获取广告
     */
    public void loadAd(int type) {
        // A plain load turns off auto-show for this type, so the cached callback only marks the ad
        // loaded.
        mIsLoadedAndShow[type] = false;
        // The manager holds one ad, so a new load replaces whichever type it held.
        Arrays.fill(mLoadSuccess, false);
        // Example: loadAd(1) loads mAdUnitId_1, and so would loadAd(5), except that the array
        // access above has already thrown.
        if (type ==0) {
            mAdInterstitialFullManager.loadAdWithCallback(mAdUnitId_0);
        }else {
            mAdInterstitialFullManager.loadAdWithCallback(mAdUnitId_1);
        }
    }

    /**
     * 获取广告,并展示
     */
    public void loadAndShowAd(int type) {
        // Same as loadAd, but onInterstitialFullCached will show the ad as soon as it is cached.
        mIsLoadedAndShow[type] = true;
        Arrays.fill(mLoadSuccess, false);
        if (type ==0) {
            mAdInterstitialFullManager.loadAdWithCallback(mAdUnitId_0);
        }else {
            mAdInterstitialFullManager.loadAdWithCallback(mAdUnitId_1);
        }
    }

    /**
     * 预加载广告
     */
    public void preLoadAd(int type) {
        // _type is set before loading so the callbacks that follow mark this type's slot.
        _type= type;
        // Skips the load when this type is already loaded. Example: preLoadAd(1) twice issues one
        // load once the first has cached.
        if (!mLoadSuccess[type])
            loadAd(type);
    }

    /**
     * 播放广告
     */
    public void playAd(int type) {
        // Example: after preLoadAd(1) has cached, playAd(1) shows at once. playAd(0) instead calls
        // loadAndShowAd(0), which also clears slot 1.
        _type =type;
        if (mLoadSuccess[type])
            showInterFullAd();
        else
            loadAndShowAd(type);
    }

    /**
     * Releases the manager's ad; safe to call before init, when the manager is still null.
     */
    public void onDestroy() {
        if (mAdInterstitialFullManager != null)
            mAdInterstitialFullManager.destroy();
    }
}
