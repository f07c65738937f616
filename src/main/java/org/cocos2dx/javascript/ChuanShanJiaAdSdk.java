/*
 * Wraps the ad library's TTAdNative loader for five ad kinds: reward video, full-screen video,
 * banner, settlement express ad and interstitial express ad. Each kind has its own held-ad field
 * and loading flag. A show request made before its ad is ready sets a show-on-load flag; the load
 * callback reads that flag, shows the ad if it is set, and then clears it. Shown videos and
 * dismissed interstitials are set to null, and banner and settlement ads are torn down, so a later
 * request loads a fresh ad. init must run before any other call, because every load goes through
 * mTTAdNative and every show and layout uses the activity.
 */
package org.cocos2dx.javascript;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

public class ChuanShanJiaAdSdk {
    public static String APP_ID = "YOUR_APP_ID";
    public static String SPLASH_AD_ID = "YOUR_SPLASH_AD_ID";
    public static String VIDEO_AD_ID = "YOUR_VIDEO_AD_ID";
    public static String BANNER_AD_ID = "YOUR_BANNER_AD_ID";
    public static String INSERT_AD_ID = "YOUR_INSERT_AD_ID";
    public static String SETTLEMENT_AD_ID = "YOUR_SETTLEMENT_AD_ID";
    public static String FULL_SCREEN_VIDEO_AD = "YOUR_FULL_SCREEN_VIDEO_AD_ID";

    /**
     * Used as the host for showing ads, as the context for new layouts, and as the parent that the
     * banner and settlement layouts are added to.
     */
    private AppActivity activity;

    private TTAdNative mTTAdNative = null;
    private TTRewardVideoAd mVideoAd = null;
    /**
     * Stops a second reward video load from starting while one is running; innerPreloadVideoAd
     * returns early while this is set.
     */
    private boolean bVideoIsLoading = false;
    /**
     * Set by showVideoAd when no video is held, and read and cleared by onRewardVideoCached, which
     * then plays the video at once.
     */
    private boolean bPlayVideoOnLoad = false;

    private TTNativeExpressAd pBannerAd = null;
    private FrameLayout pBannerLayout = null;
    private boolean bBannerIsLoading = false;
    /**
     * Whole seconds since the epoch after which hideBanner destroys the banner instead of only
     * hiding it; 0 means no deadline has been set yet.
     */
    private int iBannerNextDestroyTime = 0;

    private TTNativeExpressAd pSettlementAd = null;
    private FrameLayout pSettlementLayout = null;
    private boolean bSettlementIsLoading = false;
    private boolean bShowSettlementOnLoad = false;
    /**
     * True once innerShowSettlementAd has run for the current ad; destroySettlementAd(false) only
     * tears down when this is set and no load is running.
     */
    private boolean bSettlementIsShow = false;
    private int iSettlementHRate = 0;

    private boolean bInsertAdIsLoading = false;
    private boolean bInsertAdIsShow = false;
    private boolean bInsertAdShowOnLoad = false;
    private TTNativeExpressAd pInsertAd = null;

    private TTFullScreenVideoAd pSettlementVideoAd = null;
    private boolean bSettlementVideoIsLoading = false;
    private boolean bSettlementVideoPlayOnLoad = false;

    private boolean bResumeCheckVideo = false; //是否恢复检查视频是否加载好
    private boolean bHaveVideoReward = false; //是否获得视频奖励，在激励视频回到时检测
    private int iStopBeginTime = -1;

    /**
     * Must be called before any show or preload, since those dereference mTTAdNative and activity.
     */
    void init(AppActivity activity, TTAdNative ttAdNative)
    {
        this.mTTAdNative = ttAdNative;
        this.activity = activity;
    }
    public void setJavaValue(String[] args)
    {

    }
    public void onBackPressed(String[] args)
    {

    }
    public void pvpLogin(String[] args)
    {

    }
    //显示更多游戏接口
    public void showMoreGame(String[] args)
    {

    }
    public void showSettlementVideoAd(String[] args)
    {
        // Clearing first means a pending play comes only from this call, never from an older
        // request.
        bSettlementVideoPlayOnLoad = false;
        // If a load is already running, innerPreloadSettlementVideoAd returns at once, but the
        // flag set here lets that running load play the ad when it caches.
        if (bSettlementVideoIsLoading || pSettlementVideoAd == null) { //没有加载完毕
            bSettlementVideoPlayOnLoad = true;
            innerPreloadSettlementVideoAd(TTAdLoadType.LOAD);
            return;
        }

        pSettlementVideoAd.showFullScreenVideoAd(activity);
        // The ad is played once and dropped, so the next show starts a new load.
        pSettlementVideoAd = null;
    }
    public void preloadSettlementVideoAd(String[] args)
    {
        innerPreloadSettlementVideoAd(TTAdLoadType.PRELOAD);
    }
    /**
     * Shows the held ad now; while none is held or one is loading, the show runs once it loads.
     */
    public void showNativeSettlementAd(String[] args)
    {
        // The layout is added to the activity only on the first call and reused afterwards.
        if(pSettlementLayout == null) {
            pSettlementLayout = addBottomLayout();
        }
        // While a load is running the inner preload returns early; the flag set here makes that
        // load's callback show the ad when it arrives.
        if(bSettlementIsLoading || pSettlementAd == null) {
            bShowSettlementOnLoad = true;
            innerPreloadNativeSettlementAd(TTAdLoadType.LOAD);
            return;
        }
        innerShowSettlementAd();
    }
    private void innerPreloadSettlementVideoAd(TTAdLoadType nAdLoadType)
    {
        // Allows at most one full-screen load at a time and never replaces a held ad.
        if (bSettlementVideoIsLoading || pSettlementVideoAd != null) {
            return;
        }
        bSettlementVideoIsLoading = true;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(FULL_SCREEN_VIDEO_AD)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .setAdLoadType(nAdLoadType)
                .build();
        // The ad is stored only in the cached callback that receives it; the plain load callback
        // does nothing, so pSettlementVideoAd is non-null only once its media is cached.
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Clearing both flags lets the next show start a new load and keeps a later
                // preload from playing on its own.
                bSettlementVideoIsLoading = false;
                bSettlementVideoPlayOnLoad = false;
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                bSettlementVideoIsLoading = false;

                pSettlementVideoAd = ttFullScreenVideoAd;
                if(bSettlementVideoPlayOnLoad)
                {
                    pSettlementVideoAd.showFullScreenVideoAd(activity);
                    pSettlementVideoAd = null;
                }
                bSettlementVideoPlayOnLoad = false;
            }
        });

    }
    public void clickNativeSettlementAd(String[] args) //点击结算界面礼包
    {

    }
    public void showVideoAd(String[] args)
    {
        if (mVideoAd != null) {
            mVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "VIDEO_REWARD");
            mVideoAd = null;
        } else {
            bPlayVideoOnLoad = true;
            innerPreloadVideoAd(TTAdLoadType.LOAD);
        }
    }
    public void preloadVideoAd(String[] args)
    {
        innerPreloadVideoAd(TTAdLoadType.PRELOAD);
    }
    public void preloadInsertAd(String[] args)
    {
        innerPreloadInsertAd(TTAdLoadType.PRELOAD);
    }
    public void preloadNativeSettlementAd(String[] args)
    {
        innerPreloadNativeSettlementAd(TTAdLoadType.PRELOAD);
    }
    public void hideNativeSettlementAd(String[] args)
    {
        // Clearing this before the teardown means a load still in progress ends with its ad held
        // but not shown. destroySettlementAd(false) leaves such a load alone because it only
        // removes a shown ad.
        bShowSettlementOnLoad = false;
        destroySettlementAd(false);

        if (pSettlementLayout != null) {
            // Hidden even when no ad was torn down, so a layout left visible by a load still in
            // flight disappears.
            pSettlementLayout.setVisibility(View.GONE);
        }
    }
    private void innerPreloadNativeSettlementAd(TTAdLoadType nAdLoadType)
    {
        if(bSettlementIsLoading || pSettlementAd != null) { //加载中或者已经加载完成
            return;
        }

        bSettlementIsLoading = true;
        // A new load starts unshown, so a hide during this load leaves the load running.
        bSettlementIsShow = false;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(SETTLEMENT_AD_ID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 200)
                .setAdLoadType(nAdLoadType)
                .build();
        // Loaded through the banner express loader as one 300 by 200 ad.
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Forced teardown clears the loading flag, so a later preload can try again, and
                // drops the show asked for, so that preload does not show.
                destroySettlementAd(true);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() <= 0) {
                    destroySettlementAd(true);
                    return;
                }

                // Only the first ad is used.
                pSettlementAd = ads.get(0);
                pSettlementAd.setSlideIntervalTime(30 * 1000); //设置轮播间隔时间
                pSettlementAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() { //设置广告关闭的回调
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        destroySettlementAd(true);
                    }
                    @Override
                    public void onCancel() { }
                    @Override
                    public void onShow() { }
                });
                pSettlementAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int errCode) {
                        destroySettlementAd(true);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Rendering is started by innerShowSettlementAd; the rendered view
                        // replaces whatever the layout held before.
                        pSettlementLayout.removeAllViews();
                        pSettlementLayout.addView(view);
                    }
                });
                bSettlementIsLoading = false;
                // Only showNativeSettlementAd sets this flag, and it creates pSettlementLayout
                // first, so the layout exists when innerShowSettlementAd runs from here.
                if(bShowSettlementOnLoad) {
                    innerShowSettlementAd();
                }
                bShowSettlementOnLoad = false;
            }
        });
    }

    /**
     * Rendering runs asynchronously: the layout is made visible now and gets its view in
     * onRenderSuccess. The caller must have created pSettlementLayout.
     */
    private void innerShowSettlementAd()
    {
        if(pSettlementAd == null) {
            return;
        }
        bSettlementIsShow = true;
        pSettlementAd.render();
        pSettlementLayout.setVisibility(View.VISIBLE);
    }

    /**
     * true tears down in any state (error, empty load, dislike, render failure); false tears down
     * only a shown ad that is not loading. A teardown also drops any pending show.
     */
    private void destroySettlementAd(boolean bDestroyPreload)
    {
        if(!bDestroyPreload && (bSettlementIsLoading || !bSettlementIsShow)) { //加载中或者未展示中
            return;
        }
        bShowSettlementOnLoad = false;

        if(pSettlementLayout != null) {
            pSettlementLayout.removeAllViews();
            pSettlementLayout.setVisibility(View.GONE);
        }
        if(pSettlementAd != null) {
            pSettlementAd.destroy();
        }
        pSettlementAd = null;
        // Clearing the loading flag here lets the next preload or show start a new request.
        bSettlementIsLoading = false;
    }
    public void hideBanner(String[] args)
    {
        // Time is kept in whole seconds.
        int iNowTime = (int)(System.currentTimeMillis() / 1000);
        // The first hide only sets a deadline. For example, a call at t=100 sets 110 and, since
        // 100 < 110, only hides the layout; a call at t=112 destroys the banner and sets the next
        // deadline to 122.
        if(iBannerNextDestroyTime == 0) {
            iBannerNextDestroyTime = iNowTime + 10;
        }
        if(iNowTime >= iBannerNextDestroyTime) { //销毁
            destroyBanner();
            // After a teardown the next showBanner finds no banner and loads a new one.
            iBannerNextDestroyTime = iNowTime + 10;
        } else {
            if (pBannerLayout != null) {
                pBannerLayout.setVisibility(View.GONE);
            }
        }
    }
    /**
     * A layout added to the activity's content, pinned bottom-centre.
     */
    private FrameLayout addBottomLayout()
    {
        FrameLayout layout = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        activity.addContentView(layout, layoutParams);
        return layout;
    }
    /**
     * The layout is created once and reused. It is made visible on every call, so a hidden banner
     * comes back without a new load.
     */
    public void showBanner()
    {
        if(pBannerLayout == null) {
            pBannerLayout = addBottomLayout();
        }

        // A new load starts only when none is running and none is held; otherwise this call only
        // makes the layout visible.
        if(!bBannerIsLoading && pBannerAd == null) {
            bBannerIsLoading = true;
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(BANNER_AD_ID)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(400, 70)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
            mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    bBannerIsLoading = false;
                    Log.e("穿山甲banner广告", "showBanner loadBannerExpressAd onError code:" + code + " message:" + message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // The flag is cleared before the list is checked, so every callback outcome
                    // allows another load.
                    bBannerIsLoading = false;

                    if(ads == null) {
                        // A null list goes through onError, which logs and clears the flag.
                        onError(1, "showBanner loadBannerExpressAd onNativeExpressAdLoad list is null");
                        return;
                    }
                    Log.e("穿山甲banner广告", "showBanner loadBannerExpressAd onNativeExpressAdLoad list size:" + ads.size());
                    // An empty list leaves nothing held, so the next showBanner loads again.
                    if(ads.size() <= 0) {
                        return;
                    }
                    pBannerAd = ads.get(0);
                    pBannerAd.setSlideIntervalTime(30 * 1000);
                    pBannerAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() { //设置广告关闭的回调
                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            // Dismissing the banner destroys it, so the next showBanner loads a
                            // new one.
                            destroyBanner();
                        }
                        @Override
                        public void onCancel() {}
                        @Override
                        public void onShow() { }
                    });
                    pBannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdShow(View view, int type) { }

                        @Override
                        public void onAdClicked(View view, int type) { }

                        @Override
                        public void onRenderFail(View view, String msg, int errCode) {
                            destroyBanner();
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            pBannerLayout.removeAllViews();
                            pBannerLayout.addView(view);
                        }
                    });
                    // Rendered at once because the layout is already visible; onRenderSuccess then
                    // puts the view into it.
                    pBannerAd.render();
                }
            });
        }
        pBannerLayout.setVisibility(View.VISIBLE);
    }
    public void showInsertAd(String[] args)
    {
        // The inner preload returns early while a load is running, so the flag alone lets that
        // load show the ad when it arrives.
        if(pInsertAd == null || bInsertAdIsLoading) { //广告未加载完成
            bInsertAdShowOnLoad = true;
            innerPreloadInsertAd(TTAdLoadType.LOAD);
            return;
        }

        // Rendering does not show the ad by itself; onRenderSuccess calls
        // showInteractionExpressAd.
        pInsertAd.render();
    }
    /**
     * Only empties the layout without changing its visibility, so a later showBanner reuses the
     * same layout. Clearing the loading flag lets a new load start even if one was running.
     */
    private void destroyBanner()
    {
        Log.e("destroyBanner ", "");
        if(pBannerLayout != null) {
            pBannerLayout.removeAllViews();
        }
        bBannerIsLoading = false;
        if(pBannerAd != null) {
            pBannerAd.destroy();
        }
        pBannerAd = null;
    }
    private void innerPreloadInsertAd(TTAdLoadType nAdLoadType)
    {
        // Allows at most one interstitial load and never replaces a held ad.
        if(bInsertAdIsLoading || pInsertAd != null) {
            return;
        }
        bInsertAdIsLoading = true;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(INSERT_AD_ID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300,300)
                .setAdLoadType(nAdLoadType)
                .build();
        // Loaded through the interaction express loader as one 300 by 300 ad.
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                bInsertAdIsLoading = false;
                bInsertAdShowOnLoad = false;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null list counts as -1, so a null list and an empty list both return before
                // any ad is stored.
                int iCount = (ads == null ? -1 : ads.size());
                bInsertAdIsLoading = false;
                if(iCount <= 0) {
                    return;
                }

                pInsertAd = ads.get(0);
                pInsertAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        // Dismissal drops the ad, so the next showInsertAd loads a fresh one.
                        pInsertAd = null;
                        bInsertAdIsLoading = false;
                        bInsertAdShowOnLoad = false;
                    }
                    @Override
                    public void onAdShow(View view, int type) { }
                    @Override
                    public void onAdClicked(View view, int type) {  }
                    @Override
                    public void onRenderFail(View view, String msg, int code) { }
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The ad appears only after a render succeeds, whether that render came
                        // from showInsertAd or from the show-on-load path.
                        pInsertAd.showInteractionExpressAd(activity);

                    }
                });
                if(bInsertAdShowOnLoad) { //预加载完成之后显示
                    pInsertAd.render();
                }
                bInsertAdShowOnLoad = false;
            }
        });

    }
    private void innerPreloadVideoAd(TTAdLoadType nLoadType)
    {
        // Guards against a second load and keeps a held video from being replaced.
        if (mVideoAd != null || bVideoIsLoading) {
            return;
        }

        bVideoIsLoading = true;
        bResumeCheckVideo = true;
        // Each new load starts with no reward recorded; onRewardVerify is the only place in this
        // class that sets it to true.
        bHaveVideoReward = false;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(VIDEO_AD_ID)
                .setExpressViewAcceptedSize(500, 500)
                .setOrientation(TTAdConstant.VERTICAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .setAdLoadType(nLoadType)
                .build();

        //step5:请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Clearing all three lets the next show start a new load and stops an old play
                // request from carrying over.
                bHaveVideoReward = false;
                bVideoIsLoading = false;
                bPlayVideoOnLoad = false;
            }

            //视频广告加载回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {
            }

            //视频广告素材缓存成功，此时播放不会有广告下载进度条，直接开始播放。
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {

                // The video is stored only once its media is cached; onRewardVideoAdLoad ignores
                // the ad.
                mVideoAd = ad;
                bVideoIsLoading = false;

                //设置视频广告交互回调
                if (mVideoAd != null) {
                    mVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        //视频广告回调
                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdVideoBarClick() {

                        }

                        @Override
                        public void onAdClose() {

                        }

                        @Override
                        public void onVideoComplete() {

                        }

                        @Override
                        public void onVideoError() {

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
                            // Records whether the library judged the finished view valid for a
                            // reward.
                            bHaveVideoReward = isRewardValid;
                        }

                        //视频跳过回调
                        @Override
                        public void onSkippedVideo() {

                        }
                    });

                    //step6:在获取到广告后展示
                    if(bPlayVideoOnLoad) {
                        mVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "VIDEO_REWARD");
                        // The video is played once and dropped, so the next showVideoAd loads
                        // anew.
                        mVideoAd = null;
                    }
                } else {
                    bHaveVideoReward = false;
                }
                // Cleared whether or not an ad arrived, so a pending play never outlives this
                // load.
                bPlayVideoOnLoad = false;
            }
        });
    }
}
