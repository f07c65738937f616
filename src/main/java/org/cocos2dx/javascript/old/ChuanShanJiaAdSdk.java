/*
 * Wraps the ad SDK's TTAdNative loader to request, cache and show five kinds of ad for the game
 * activity: rewarded video, a bottom banner, a settlement-page banner, an interstitial and a
 * full-screen video. Each kind keeps its own loaded-ad object, an is-loading flag and usually a
 * show-on-load flag. A public show method either displays the cached ad, or sets the show-on-load
 * flag and starts the matching inner load; the SDK callback then stores the ad and shows it if
 * that flag is set. The preload methods run the same inner load with PRELOAD instead of LOAD. init
 * must run before any show or preload, because every load calls through mTTAdNative and every
 * display uses activity.
 */
package org.cocos2dx.javascript.old;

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

import org.cocos2dx.javascript.AppActivity;

public class ChuanShanJiaAdSdk {

    /**
     * 穿山甲SDK广告配置
     */
    public static String APP_ID = "YOUR_APP_ID";	//AppId
    public static String BANNER_AD_ID = "YOUR_BANNER_AD_ID";	//banner广告id。
    public static String VIDEO_AD_ID = "YOUR_VIDEO_AD_ID";		//视频广告id
    public static String INSERT_AD_ID = "YOUR_INSERT_AD_ID";	//插屏广告id
    public static String SETTLEMENT_AD_ID = "YOUR_SETTLEMENT_AD_ID";        //小游戏结算页banner广告
    public static String SPLASH_AD_ID = "YOUR_SPLASH_AD_ID";    //启动页
    /**
     * Slot id for the full-screen video requested by innerPreloadSettlementVideoAd, which backs
     * showSettlementVideoAd and preloadSettlementVideoAd.
     */
    public static String FULL_SCREEN_VIDEO_AD ="YOUR_FULL_SCREEN_VIDEO_AD_ID";

    /**
     * Set only by init; every inner load calls through it, so a show or preload before init throws
     * a NullPointerException.
     */
    private TTAdNative mTTAdNative = null;	//穿山甲广告系统的主操作类

    private AppActivity activity = null;
    /**
     * Non-null only between onRewardVideoCached and the next show; while it is set,
     * innerPreloadVideoAd returns without sending a new request.
     */
    private TTRewardVideoAd mVideoAd = null;//视频广告对象
    //视频加载
    private boolean bVideoIsLoading = false;
    //视频加载完成后是否立即播放
    private boolean bPlayVideoOnLoad = false;

    private TTNativeExpressAd pBannerAd = null;		//banner广告加载对象
    private FrameLayout pBannerLayout = null;		//banner广告子布局
    private boolean bBannerIsLoading = false;		//记录banner是否在加载
    /**
     * Unix time in seconds; 0 means no deadline yet. hideBanner destroys the banner only once the
     * current time reaches this value.
     */
    private int iBannerNextDestroyTime = 0;			//记录下次Banner需要清除的时间（秒）

    private TTNativeExpressAd pSettlementAd = null;		//结算页banner广告加载对象
    private FrameLayout pSettlementLayout = null;		//结算页banner广告子布局
    private boolean bSettlementIsLoading = false;		//记录结算页banner是否在加载
    private boolean bShowSettlementOnLoad = false;
    /**
     * Set by innerShowSettlementAd; while it is false, destroySettlementAd(false) leaves the ad in
     * place.
     */
    private boolean bSettlementIsShow = false;			//是否开始展示了
    private int iSettlementHRate = 0;

    private boolean bInsertAdIsLoading = false;		//插屏广告是否在加载
    private boolean bInsertAdIsShow = false;		//插屏是否显示
    private boolean bInsertAdShowOnLoad = false;	//onload后是否显示
    private TTNativeExpressAd pInsertAd = null;		//插屏广告对象

    private TTFullScreenVideoAd pSettlementVideoAd = null;//全屏视频广告对象
    //视频加载
    private boolean bSettlementVideoIsLoading = false;
    //视频加载完成后是否立即播放
    private boolean bSettlementVideoPlayOnLoad = false;
    //视频奖励状态检查标记
    private boolean bResumeCheckVideo = false;
    //有奖励
    private boolean bHaveVideoReward = false;

    private int iStopBeginTime = -1;

    //初始化
    void init(AppActivity activity, TTAdNative ttAdNative) {
        // Only stores the two references; no ad is requested until a show or preload method is
        // called.
        this.mTTAdNative  = ttAdNative;
        this.activity = activity;
    }

    public void setJavaValue(String[] args){
    }

    public void onBackPressed(String[] args){
    }

    public void showMoreGame(String[] args)
    {

    }

    public void pvpLogin(String[] args)
    {

    }

    //展示视频广告
    public void showVideoAd(String[] args){
        // A cached video is played at once, and the reference is dropped so the next show or
        // preload requests a new ad.
        if(this.mVideoAd != null){
            this.mVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "VIDEO_REWARD");
            mVideoAd = null; //清空掉视频广告对象
        }
        else{
            // The flag makes onRewardVideoCached play the ad as soon as it arrives. If a load is
            // already running, innerPreloadVideoAd returns early, but the flag still makes that
            // pending load play on arrival.
            bPlayVideoOnLoad = true;
            innerPreloadVideoAd(TTAdLoadType.LOAD);
        }
    }

    //预加载视频广告
    public void preloadVideoAd(String[] args)
    {
        innerPreloadVideoAd(TTAdLoadType.PRELOAD);
    }

    //展示banner广告
    public void showBanner(){
        // The container is created once, on the first call, and added to the activity's content at
        // bottom-center; later calls reuse it.
        if(pBannerLayout == null)
        {
            pBannerLayout = new FrameLayout(activity);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;

            activity.addContentView(pBannerLayout, layoutParams);
        }
        // A request is sent only when no banner is held and none is loading, so repeated calls do
        // not stack requests; the container is still made visible below.
        if(!this.bBannerIsLoading && this.pBannerAd == null) {
            this.bBannerIsLoading = true;

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(BANNER_AD_ID) //广告位id
                    .setSupportDeepLink(true)
                    .setAdCount(1) //请求广告数量
                    .setExpressViewAcceptedSize(400, 70) //期望模板广告view的size,单位dp
                    .setAdLoadType(TTAdLoadType.LOAD)//标注此次的广告请求用途为预加载还是实时加载
                    .build();

            mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    bBannerIsLoading = false;
                    Log.e("穿山甲banner广告", "showBanner loadBannerExpressAd onError code:" + code + " message:" + message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    bBannerIsLoading = false;
                    // A null list is sent to onError, which clears the loading flag again and logs
                    // the message.
                    if (null == list) {
                        this.onError(1, "showBanner loadBannerExpressAd onNativeExpressAdLoad list is null");
                        return;
                    }
                    Log.e("穿山甲banner广告", "showBanner loadBannerExpressAd onNativeExpressAdLoad list size:" + list.size());

                    //广告填充成功相应
                    if (list.size() <= 0) {
                        return;
                    }
                    pBannerAd = list.get(0);
                    // 1000 * 30 = 30000 ms, so the banner rotates every 30 seconds.
                    pBannerAd.setSlideIntervalTime(1000 * 30);//30秒轮播

                    //dislike设置
                    pBannerAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            // After a dislike, the view is removed and the ad destroyed, so the
                            // next showBanner loads a different banner.
                            destroyBanner();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });

                    pBannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdShow(View view, int type) {
                        }

                        @Override
                        public void onAdClicked(View view, int type) {
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int errCode) {
                            destroyBanner();
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            // Clearing first keeps only one banner view in the container.
                            pBannerLayout.removeAllViews();
                            pBannerLayout.addView(view);
                        }
                    });

                    // The view arrives only through onRenderSuccess, so without this call nothing
                    // is ever added to the container.
                    pBannerAd.render();//调用render开始渲染广告
                }
            });
        }
        // This runs even while a request is still pending; the container stays empty until
        // rendering succeeds.
        pBannerLayout.setVisibility(View.VISIBLE);//显示banner的控件
    }

    public void showNativeSettlementAd(String[] args) {

    }

    //隐藏原生结算页banner广告
    public void hideNativeSettlementAd(String[] args) {
        // Cleared first so that a settlement ad still loading is not shown when it arrives.
        bShowSettlementOnLoad = false;
        // With false, the ad is destroyed only if it was shown and no load is running; a preloaded
        // ad that was never shown is kept for later.
        destroySettlementAd(false);
        if(pSettlementLayout != null)
            pSettlementLayout.setVisibility(View.GONE);
    }

    //结算页banner预加载
    public void preloadNativeSettlementAd(String[] args)
    {
        innerPreloadNativeSettlementAd(TTAdLoadType.PRELOAD);
    }

    public void clickNativeSettlementAd(String[] args) {

    }

    //隐藏banner
    public void hideBanner(String[] args)
    {
        //只有当banner超过10秒还不再出现，才销毁banner更换对象
        int iTime = (int)(System.currentTimeMillis()/1000);
        // The first hide starts a 10-second window. For example, a first hide at t=1000 sets 1010;
        // a hide at 1005 only hides the container; a hide at 1012 destroys the banner and moves
        // the deadline to 1022. The value is never reset to 0, so later windows run from the last
        // destroy.
        if(iBannerNextDestroyTime == 0)
            iBannerNextDestroyTime = iTime + 10;
        if(iTime >= iBannerNextDestroyTime) {
            destroyBanner();
            iBannerNextDestroyTime = iTime + 10;
        }
        else
            if(pBannerLayout != null)
                pBannerLayout.setVisibility(View.GONE);
    }

    private void destroyBanner()
    {
        // Logs with an empty message; only the tag shows that the banner was destroyed.
        Log.e("destroyBanner ", "");
        if(pBannerLayout != null)
        {
            pBannerLayout.removeAllViews();
        }
        //设置为没有加载
        bBannerIsLoading = false;
        //摧毁广告对象
        if(pBannerAd != null)
            pBannerAd.destroy();
        // Clearing the reference lets the guard in showBanner pass, so the next show requests a
        // new banner.
        pBannerAd = null;
    }

    //展示视频结算广告
    public void showSettlementVideoAd(String[] args)
    {
        //设置为不自动播放
        bSettlementVideoPlayOnLoad = false;
        // Takes the load path when no ad is cached or one is still loading. If a load is already
        // running, the inner method returns at once and the flag only makes that pending load play
        // on arrival.
        if(this.bSettlementVideoIsLoading || this.pSettlementVideoAd == null)
        {
            //打开广告加载状态
            bSettlementVideoPlayOnLoad = true;
            innerPreloadSettlementVideoAd(TTAdLoadType.LOAD);
        }
        else
        {
            //展示并清空广告对象
            pSettlementVideoAd.showFullScreenVideoAd(activity);
            // The ad is shown once and the reference dropped, so the next call or preload fetches
            // a new one.
            pSettlementVideoAd = null;
        }
    }

    //预加载视频结算广告
    public void preloadSettlementVideoAd(String[] args)
    {
        innerPreloadSettlementVideoAd(TTAdLoadType.PRELOAD);
    }

    //展示插屏广告
    public void showInsertAd(String[] args)
    {
        // For a cached ad, render is called here; the ad is actually displayed in onRenderSuccess
        // of the listener set in innerPreloadInsertAd.
        if(this.bInsertAdIsLoading || this.pInsertAd == null)
        {
            //打开广告加载状态
            bInsertAdShowOnLoad = true;
            innerPreloadInsertAd(TTAdLoadType.LOAD);
        }
        else
        {
            //渲染成功后展示
            pInsertAd.render();
        }
    }

    //预加载插屏广告
    public void preloadInsertAd(String[] args)
    {
        innerPreloadInsertAd(TTAdLoadType.PRELOAD);
    }

    //内部实现预加载视频广告
    private void innerPreloadVideoAd(TTAdLoadType loadType)
    {
        // At most one rewarded video is held or in flight at a time.
        if(this.mVideoAd != null || this.bVideoIsLoading)
            return;
        this.bVideoIsLoading = true;
        // Reward state is reset for each new load; onRewardVerify sets bHaveVideoReward once the
        // ad reports its result.
        bResumeCheckVideo = true;
        bHaveVideoReward = false;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(VIDEO_AD_ID) //广告位id
                .setExpressViewAcceptedSize(500, 500) //期望模板广告view的size,单位dp
                .setOrientation(TTAdConstant.VERTICAL) //竖屏
                .setAdLoadType(loadType)//标注此次的广告请求用途为预加载还是实时加载
                .build();

        // onRewardVideoAdLoad ignores the ad, so the ad is stored and autoplayed only in
        // onRewardVideoCached(TTRewardVideoAd), after the video has been cached.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                bHaveVideoReward = false;
                bVideoIsLoading = false;
                // Clearing the flag on error means a later successful preload does not autoplay.
                bPlayVideoOnLoad = false;
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad){
                //实时广告，不做处理
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                mVideoAd = ad;
                bVideoIsLoading = false;
                if(mVideoAd != null)
                {
                    mVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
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

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,int code,String msg) {
                            // Records whether the SDK verified the reward; the amount, name and
                            // code are not kept.
                            bHaveVideoReward = rewardVerify;
                        }

                        @Override
                        public void onSkippedVideo() {
                        }
                    });
                    //广告加载完毕
                    if (bPlayVideoOnLoad) {
                        mVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "VIDEO_REWARD");
                        mVideoAd = null;	//播放后清空
                    }
                }
                else {
                    //加载失败，没有拿到广告
                    bHaveVideoReward = false;
                }
                // Cleared in both branches, so a later preload that finishes is cached rather than
                // played.
                bPlayVideoOnLoad = false;
            }
        });
    }

    /**
     * Does nothing until an ad is loaded. It marks the ad as shown, so a later
     * hideNativeSettlementAd is allowed to destroy it.
     */
    private void innerShowSettlementAd()
    {
        if(pSettlementAd == null)
            return;
        //打上展示标记
        bSettlementIsShow = true;
        //开始渲染广告
        pSettlementAd.render();
        pSettlementLayout.setVisibility(View.VISIBLE);
    }

    private void destroySettlementAd(boolean destroy)
    {
        // For example, a hide during loading returns here, and a hide after a preload that was
        // never shown also returns and keeps the ad; only destroy=true, used on errors and
        // dislikes, always tears it down.
        if(!destroy && (bSettlementIsLoading || bSettlementIsShow == false)) {
            return;
        }
        if(pSettlementLayout != null)
        {
            pSettlementLayout.removeAllViews();
            pSettlementLayout.setVisibility(View.GONE);//先隐藏自己
        }
        if(pSettlementAd != null)
            pSettlementAd.destroy();	//摧毁广告对象
        // Dropping the reference, together with clearing the loading flag, lets
        // innerPreloadNativeSettlementAd send a new request.
        pSettlementAd = null;

        //设置为没有加载
        bSettlementIsLoading = false;
    }

    //内部实现结算页banner预加载
    private void innerPreloadNativeSettlementAd(TTAdLoadType loadType)
    {
        // Keeps at most one settlement banner held or in flight.
        if(bSettlementIsLoading || pSettlementAd != null)
            return;
        //打开加载标志位
        bSettlementIsLoading = true;
        //关掉显示
        bSettlementIsShow = false;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(SETTLEMENT_AD_ID) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(300, 200) //期望模板广告view的size,单位dp
                .setAdLoadType(loadType)//标注此次的广告请求用途为预加载还是实时加载
                .build();

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The forced destroy also clears the loading flag, so the next preload can retry.
                destroySettlementAd(true);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                //广告填充成功相应
                if (list != null && list.size() > 0) {
                    pSettlementAd = list.get(0);
                    // Same 30-second rotation as the bottom banner.
                    pSettlementAd.setSlideIntervalTime(1000 * 30);//30秒轮播

                    //dislike设置
                    pSettlementAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            destroySettlementAd(true);
                        }

                        @Override
                        public void onCancel() {

                        }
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
                            // Replaces any older view so the container holds only the current ad.
                            pSettlementLayout.removeAllViews();
                            pSettlementLayout.addView(view);
                        }
                    });

                    //设置为没有加载
                    bSettlementIsLoading = false;
                    // The ad is shown right away only if a show was requested while it loaded;
                    // otherwise it stays cached until shown.
                    if (bShowSettlementOnLoad) {
                        innerShowSettlementAd();
                    }
                    bShowSettlementOnLoad = false;
                }
                else {
                    // A null or empty list is handled the same way as a load error.
                    destroySettlementAd(true);
                }
            }
        });
    }

    //全屏视频广告预加载实现
    private void innerPreloadSettlementVideoAd(TTAdLoadType loadType)
    {
        // Keeps at most one full-screen video held or in flight.
        if(bSettlementVideoIsLoading || pSettlementVideoAd != null)
            return;
        bSettlementVideoIsLoading = true;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(FULL_SCREEN_VIDEO_AD)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL) //竖屏
                .setAdLoadType(loadType)//标注此次的广告请求用途为预加载还是实时加载
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                bSettlementVideoIsLoading = false;
                bSettlementVideoPlayOnLoad = false;
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                //实时广告，不做处理
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // The loading flag is cleared before the ad is stored, so both checks in
                // showSettlementVideoAd see the ad as ready.
                bSettlementVideoIsLoading = false;
                pSettlementVideoAd = ad;
                // Autoplay happens only if a show was requested during loading; the ad is then
                // dropped so it plays once.
                if(bSettlementVideoPlayOnLoad)
                {
                    pSettlementVideoAd.showFullScreenVideoAd(activity);
                    pSettlementVideoAd = null;
                }
                bSettlementVideoPlayOnLoad = false;
            }
        });
    }

    //插屏广告预加载实现
    private void innerPreloadInsertAd(TTAdLoadType loadType)
    {
        // Keeps at most one interstitial held or in flight.
        if(bInsertAdIsLoading || pInsertAd != null)
            return;
        bInsertAdIsLoading = true;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(INSERT_AD_ID) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(300, 300) //期望模板广告view的size,单位dp
                .setAdLoadType(loadType)//标注此次的广告请求用途为预加载还是实时加载
                .build();

        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                bInsertAdIsLoading = false;
                bInsertAdShowOnLoad = false;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // -1 stands for a null list, so a null list and an empty list both return below,
                // with the loading flag cleared and pInsertAd still null, so the next show
                // retries.
                int iCount = -1;
                if(list != null) iCount = list.size();
                bInsertAdIsLoading = false;
                //广告填充成功相应
                if (iCount <= 0) {
                    return;
                }

                pInsertAd = list.get(0);
                pInsertAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        // Once dismissed, the ad is dropped, so the next showInsertAd loads a new
                        // one.
                        pInsertAd = null;
                        bInsertAdShowOnLoad = false;
                        bInsertAdIsLoading = false;
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int errCode) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Both show paths end here: the ad is displayed only after its render
                        // succeeds.
                        pInsertAd.showInteractionExpressAd(activity);
                    }
                });

                // A preloaded ad stays unrendered until showInsertAd calls render.
                if (bInsertAdShowOnLoad) {
                    pInsertAd.render();
                }
                bInsertAdShowOnLoad = false;
            }
        });
    }
}
