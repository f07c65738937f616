/*
 * Connects the game's script to the ad helpers. onCreate initialises the SDK through
 * TTAdManagerHolder and builds one TTAdNative, which ChuanShanJiaAdSdk and ReceiveActivity share.
 * It then sets up the two mediation helpers and stores itself in the static activity, so the
 * static bridge methods can reach these per-instance helpers. Answers are evaluated on the GL
 * thread, where the script runs. No bridge method may run before the first onCreate, because
 * activity is null until then.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.cocos2dx.javascript.old.TTAdManagerHolder;
import org.cocos2dx.javascript.view.InterstitialFullActivity;
import org.cocos2dx.javascript.view.RewardVideoActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game's launcher. The game's script reaches the ad code only through the static bridge
 * methods below, each run on the UI thread; results go back to it through sendReward and
 * sendInster.
 */
public class AppActivity extends Cocos2dxActivity {
    private static final String TAG = "AppActivity";

    /**
     * Each onCreate sets this to the newest instance. Every bridge call and every answer to the
     * game goes through it.
     */
    public static AppActivity activity;
    // ReceiveActivity keeps its reward video and its state here.
    public static TTRewardVideoAd mttRewardVideoAd;
    public static boolean isLoading = false;
    /**
     * playReceiveVideo sets this just before it asks ReceiveActivity to load, and only when no
     * video is held.
     */
    public static boolean bPlayVideoOnLoad = false;
    public static boolean bHaveVideoReward = false;
    public static boolean bResumeCheckVideo = false;

    /**
     * These helpers belong to one instance. The static bridge methods reach them only through
     * activity.
     */
    private ChuanShanJiaAdSdk adSdk;
    private ReceiveActivity receiveActivity;
    private RewardVideoActivity rewardVideoActivity;
    private InterstitialFullActivity interstitialFullActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Initialisation comes first, because the TTAdNative built next comes from the same
        // holder.
        TTAdManagerHolder.init(this);
        // This one TTAdNative serves both ChuanShanJiaAdSdk and ReceiveActivity.
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(this);
        adSdk = new ChuanShanJiaAdSdk();
        adSdk.init(this, adNative);
        receiveActivity = new ReceiveActivity();
        receiveActivity.initReceive(adNative);
        rewardVideoActivity = new RewardVideoActivity();
        rewardVideoActivity.init();
        interstitialFullActivity = new InterstitialFullActivity();
        interstitialFullActivity.init();
    }

    @Override
    protected void onDestroy() {
        // Only the two mediation helpers are told to destroy their ads, and this happens before
        // the activity itself is torn down.
        rewardVideoActivity.onDestroy();
        interstitialFullActivity.onDestroy();
        super.onDestroy();
    }

    /**
     * Builds the script text from the flag. For example, true gives sendReward(true), and false
     * gives sendReward(false).
     */
    public static void sendReward(boolean bReward) {
        evalOnGLThread("sendReward(" + bReward + ")");
    }

    public static void sendInster(boolean bShow) {
        evalOnGLThread("sendInster(" + bShow + ")");
    }

    /**
     * Posts the script to the GL thread of the current activity, so it never runs on the caller's
     * thread.
     */
    private static void evalOnGLThread(String script) {
        activity.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString(script));
    }

    /**
     * Calls the public ChuanShanJiaAdSdk method of that name with args split on commas;
     * showBanner takes none.
     */
    public static void callAdSdk(String method, String args) {
        activity.runOnUiThread(() -> {
            try {
                // showBanner is called directly with no arguments. Every other name must be a
                // public method that takes exactly one String[].
                if (method.equals("showBanner")) {
                    activity.adSdk.showBanner();
                } else {
                    // The (Object) cast passes the array as the single argument instead of
                    // spreading it as varargs. Splitting keeps empty text as one element: "" gives
                    // [""], and "a,b" gives ["a", "b"].
                    ChuanShanJiaAdSdk.class.getMethod(method, String[].class).invoke(activity.adSdk, (Object) args.split(","));
                }
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "callAdSdk " + method, e);
            }
        });
    }

    /**
     * Plays ReceiveActivity's reward video: the held one at once, else one loaded now.
     */
    public static void playReceiveVideo() {
        activity.runOnUiThread(() -> {
            // The held video is shown once and the reference is dropped, so the next call loads a
            // new one.
            if (mttRewardVideoAd != null) {
                mttRewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "VIDEO_REWARD");
                mttRewardVideoAd = null;
            } else {
                bPlayVideoOnLoad = true;
                // Loads with TTAdLoadType.LOAD. The flag set above marks this load as one that a
                // play asked for.
                activity.receiveActivity.loadAd(TTAdLoadType.LOAD);
            }
        });
    }

    /**
     * The remaining bridge methods only forward to the mediation helpers on the UI thread. type
     * reaches InterstitialFullActivity unchanged.
     */
    public static void preLoadRewardVideo() {
        activity.runOnUiThread(() -> activity.rewardVideoActivity.preLoadAd());
    }

    public static void playRewardVideo() {
        activity.runOnUiThread(() -> activity.rewardVideoActivity.playAd());
    }

    public static void preLoadInterstitialFull(int type) {
        activity.runOnUiThread(() -> activity.interstitialFullActivity.preLoadAd(type));
    }

    public static void playInterstitialFull(int type) {
        activity.runOnUiThread(() -> activity.interstitialFullActivity.playAd(type));
    }
}
