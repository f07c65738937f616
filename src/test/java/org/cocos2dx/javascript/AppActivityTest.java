/*
 * Each test launches a fresh AppActivity. The test thread is the UI thread, so the runOnUiThread
 * work of a bridge call runs at once. Only answers posted to the main looper need idle() or
 * idleFor. Results are read from ShadowLog. The tag Cocos2dxJavascriptJavaBridge holds the scripts
 * the game received, and the tags AdSdkStub and MediationStub hold the loads, renders and shows.
 * Some tests reach private fields through ReflectionHelpers to force empty unit ids or ads that
 * are not ready.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.manager.AdInterstitialFullManager;
import org.cocos2dx.javascript.manager.AdRewardManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Launches AppActivity as the app starts and drives it through the game's bridge calls, checking
 * what came back to the game and what the stand-in SDKs showed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private AppActivity activity;

    @Before
    public void launch() {
        // ReceiveActivity's state lives in statics, which outlast one test's activity.
        AppActivity.mttRewardVideoAd = null;
        AppActivity.isLoading = false;
        AppActivity.bPlayVideoOnLoad = false;
        // setup() runs the whole start of the activity, including onCreate.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Lets the loads started in onCreate finish, so a test begins with the receive video
        // preloaded.
        idle();
        // Clearing the log means each test sees only the entries from its own calls.
        ShadowLog.clear();
    }

    // One test a job.

    @Test
    public void startInitialisesTheSdkOnceAndPreloadsTheReceiveVideo() {
        // Checks that onCreate left the SDK initialised and the receive video already loaded.
        assertTrue(TTAdSdk.isInitSuccess());
        assertNotNull(AppActivity.mttRewardVideoAd);
        // A second launch must log nothing under the doInit tag. This shows the SDK is not
        // initialised a second time.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertTrue(logs("doInit").isEmpty());
    }

    @Test
    public void receiveVideoTellsTheGameTheReward() {
        AppActivity.playReceiveVideo();
        idle();
        // Only a show is expected, with no load, because the launch already preloaded this video.
        assertEquals(List.of("show reward video YOUR_INSERT_AD_ID"), shown());
        assertEquals(List.of("sendReward(true)"), game());
    }

    @Test
    public void adSdkRewardVideoShows() {
        // Empty args still arrive as a one-element array [""].
        AppActivity.callAdSdk("showVideoAd", "");
        idle();
        assertEquals(List.of("load reward video YOUR_VIDEO_AD_ID", "show reward video YOUR_VIDEO_AD_ID"), shown());
    }

    @Test
    public void adSdkBannerShowsAndHides() {
        AppActivity.callAdSdk("showBanner", "");
        idle();
        // The banner container is the first child added to the content view.
        ViewGroup banner = layout(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        // No idle() is needed here, because hideBanner runs within the call.
        AppActivity.callAdSdk("hideBanner", "");
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void adSdkInsertAdShows() {
        AppActivity.callAdSdk("showInsertAd", "");
        idle();
        assertEquals(List.of("load interaction express ad YOUR_INSERT_AD_ID", "render interaction express ad YOUR_INSERT_AD_ID",
                "show interaction express ad YOUR_INSERT_AD_ID"), shown());
    }

    @Test
    public void adSdkSettlementVideoShows() {
        AppActivity.callAdSdk("showSettlementVideoAd", "");
        idle();
        // The full-screen video is loaded and then shown in one call.
        assertEquals(List.of("load full screen video YOUR_FULL_SCREEN_VIDEO_AD_ID", "show full screen video YOUR_FULL_SCREEN_VIDEO_AD_ID"), shown());
    }

    @Test
    public void adSdkSettlementBannerShowsOnLoadHidesAndLoadsAnew() {
        AppActivity.callAdSdk("showNativeSettlementAd", "");
        idle();
        ViewGroup settlement = layout(0);
        assertEquals(View.VISIBLE, settlement.getVisibility());
        assertEquals(1, settlement.getChildCount());
        AppActivity.callAdSdk("hideNativeSettlementAd", "");
        assertEquals(View.GONE, settlement.getVisibility());
        // Hiding removes the banner view, so the next show must load again, as the expected list
        // shows.
        assertEquals(0, settlement.getChildCount());
        ShadowLog.clear();
        AppActivity.callAdSdk("showNativeSettlementAd", "");
        idle();
        assertEquals(List.of("load banner express ad YOUR_SETTLEMENT_AD_ID", "render banner express ad YOUR_SETTLEMENT_AD_ID"), shown());
        assertEquals(1, settlement.getChildCount());
    }

    @Test
    public void rewardVideoTellsTheGameTheReward() {
        AppActivity.playRewardVideo();
        idle();
        assertEquals(List.of("sendReward(true)"), game());
        // contains is used because the mediation log also holds the load before this show.
        assertTrue(shown().contains("show reward ad 948024545"));
    }

    @Test
    public void interstitialFullTellsTheGameOfTheCloseForBothTypes() {
        AppActivity.playInterstitialFull(0);
        idle();
        AppActivity.playInterstitialFull(1);
        idle();
        // Type 0 uses unit 948024546 and type 1 uses unit 102069020. Each play loads its unit and
        // then shows it.
        assertEquals(List.of("load interstitial full ad 948024546", "show interstitial full ad 948024546",
                "load interstitial full ad 102069020", "show interstitial full ad 102069020"), shown());
        assertEquals(List.of("sendInster(true)", "sendInster(true)"), game());
    }

    // The rules those jobs rest on.

    @Test
    public void showAfterAPreloadShowsAtOnce() {
        AppActivity.callAdSdk("preloadNativeSettlementAd", "");
        AppActivity.preLoadRewardVideo();
        AppActivity.preLoadInterstitialFull(1);
        idle();
        ShadowLog.clear();
        AppActivity.callAdSdk("showNativeSettlementAd", "");
        AppActivity.playRewardVideo();
        AppActivity.playInterstitialFull(1);
        // Checked before idle(): with a preload done, each show is logged at once and no load
        // appears.
        assertEquals(List.of("render banner express ad YOUR_SETTLEMENT_AD_ID", "show reward ad 948024545",
                "show interstitial full ad 102069020"), shown());
        // The plays posted by the shows run only now, so the game's answers arrive after this
        // idle.
        idle();
        assertEquals(1, layout(0).getChildCount());
        assertEquals(List.of("sendReward(true)", "sendInster(true)"), game());
    }

    @Test
    public void secondPreloadDoesNotLoadAgain() {
        AppActivity.callAdSdk("preloadNativeSettlementAd", "");
        AppActivity.callAdSdk("preloadNativeSettlementAd", "");
        idle();
        AppActivity.callAdSdk("preloadNativeSettlementAd", "");
        AppActivity.preLoadRewardVideo();
        idle();
        AppActivity.preLoadRewardVideo();
        // Two preloads before idle(), a third after the load finished, and a repeated reward
        // preload still give exactly one load each.
        assertEquals(List.of("load banner express ad YOUR_SETTLEMENT_AD_ID", "load reward ad 948024545"), shown());
    }

    @Test
    public void bannerIsDestroyedOnlyTenSecondsAfterTheFirstHide() {
        AppActivity.callAdSdk("showBanner", "");
        idle();
        ViewGroup banner = layout(0);
        AppActivity.callAdSdk("hideBanner", "");
        // The first hide is at 0 s. At 9 s a show and hide leave the banner in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        AppActivity.callAdSdk("showBanner", "");
        AppActivity.callAdSdk("hideBanner", "");
        assertEquals(1, banner.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // At 10 s after the first hide, counted from that hide and not from the later one, this
        // hide destroys the banner. The next show then loads anew.
        AppActivity.callAdSdk("hideBanner", "");
        assertEquals(0, banner.getChildCount());
        ShadowLog.clear();
        AppActivity.callAdSdk("showBanner", "");
        assertEquals(List.of("load banner express ad YOUR_BANNER_AD_ID"), shown());
    }

    @Test
    public void interstitialFullShowsTheUnitOfTheTypePlayed() {
        AppActivity.preLoadInterstitialFull(0);
        idle();
        AppActivity.preLoadInterstitialFull(1);
        idle();
        ShadowLog.clear();
        AppActivity.playInterstitialFull(0);
        idle();
        // The expected load shows that type 0 had to load again after type 1 was preloaded.
        assertEquals(List.of("load interstitial full ad 948024546", "show interstitial full ad 948024546"), shown());
        // The second type is asked for while the first one's load is pending.
        AppActivity.preLoadInterstitialFull(0);
        AppActivity.preLoadInterstitialFull(1);
        idle();
        ShadowLog.clear();
        AppActivity.playInterstitialFull(1);
        idle();
        // No load is expected, so the later request for type 1 is the one held.
        assertEquals(List.of("show interstitial full ad 102069020"), shown());
        assertEquals(List.of("sendInster(true)"), game());
    }

    @Test
    public void rewardWithoutANetworkNameIsReported() {
        Object rewardVideo = ReflectionHelpers.getField(activity, "rewardVideoActivity");
        // The custom data holds only transId.
        RewardItem reward = () -> Map.of("transId", "1");
        // Drives both listeners the same way. Each one must make the game hear a reward.
        for (String listener : List.of("mGMRewardedAdListener", "mGMRewardedPlayAgainListener")) {
            GMRewardedAdListener rewarded = ReflectionHelpers.getField(rewardVideo, listener);
            rewarded.onRewardVerify(reward);
            rewarded.onRewardedAdClosed();
        }
        idle();
        assertEquals(List.of("sendReward(true)", "sendReward(true)"), game());
    }

    @Test
    public void mediationLoadErrorsReportFalseAndALaterPlayLoadsAgain() {
        Object rewardVideo = ReflectionHelpers.getField(activity, "rewardVideoActivity");
        Object interstitialFull = ReflectionHelpers.getField(activity, "interstitialFullActivity");
        // Empty unit ids make the next StubAd loads fail.
        ReflectionHelpers.setField(rewardVideo, "mAdUnitVerticalId", "");
        ReflectionHelpers.setField(interstitialFull, "mAdUnitId_0", "");
        // With the loads failing, both plays must report false. Restoring the ids must let the
        // next plays load and report true.
        playMediationAdsAndExpect(false);
        ReflectionHelpers.setField(rewardVideo, "mAdUnitVerticalId", "948024545");
        ReflectionHelpers.setField(interstitialFull, "mAdUnitId_0", "948024546");
        playMediationAdsAndExpect(true);
    }

    @Test
    public void aMediationAdNoLongerReadyReportsFalseAndALaterPlayLoadsAgain() {
        AppActivity.preLoadRewardVideo();
        AppActivity.preLoadInterstitialFull(0);
        idle();
        AdRewardManager rewardManager = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "rewardVideoActivity"), "mAdRewardManager");
        AdInterstitialFullManager interstitialFullManager = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "interstitialFullActivity"), "mAdInterstitialFullManager");
        // An ad that is loaded but not ready makes StubAd answer show-fail.
        ReflectionHelpers.setField(rewardManager.getGMRewardAd(), "ready", false);
        ReflectionHelpers.setField(interstitialFullManager.getGMInterstitialFullAd(), "ready", false);
        playMediationAdsAndExpect(false);
        // The failed show must not block the next play, which loads again and reports true.
        playMediationAdsAndExpect(true);
    }

    @Test
    public void adSdkLoadErrorsLetALaterCallLoadAgain() {
        String videoAdId = ChuanShanJiaAdSdk.VIDEO_AD_ID;
        String bannerAdId = ChuanShanJiaAdSdk.BANNER_AD_ID;
        ChuanShanJiaAdSdk.VIDEO_AD_ID = "";
        ChuanShanJiaAdSdk.BANNER_AD_ID = "";
        // The finally block restores the static ids even if a call throws, because later tests
        // share these statics.
        try {
            AppActivity.callAdSdk("showVideoAd", "");
            AppActivity.callAdSdk("showBanner", "");
            idle();
        } finally {
            ChuanShanJiaAdSdk.VIDEO_AD_ID = videoAdId;
            ChuanShanJiaAdSdk.BANNER_AD_ID = bannerAdId;
        }
        ShadowLog.clear();
        AppActivity.callAdSdk("preloadVideoAd", "");
        AppActivity.callAdSdk("showBanner", "");
        idle();
        assertEquals(List.of("load reward video YOUR_VIDEO_AD_ID", "load banner express ad YOUR_BANNER_AD_ID",
                "render banner express ad YOUR_BANNER_AD_ID"), shown());
        AppActivity.callAdSdk("showVideoAd", "");
        // Checked without idle(), because the video preloaded above shows at once.
        assertTrue(shown().contains("show reward video YOUR_VIDEO_AD_ID"));
    }

    @Test
    public void settlementBannerLoadErrorShowsNothingAndALaterShowLoadsAgain() {
        String settlementAdId = ChuanShanJiaAdSdk.SETTLEMENT_AD_ID;
        ChuanShanJiaAdSdk.SETTLEMENT_AD_ID = "";
        try {
            AppActivity.callAdSdk("showNativeSettlementAd", "");
            idle();
        } finally {
            ChuanShanJiaAdSdk.SETTLEMENT_AD_ID = settlementAdId;
        }
        // A failed settlement load leaves the container empty.
        assertEquals(0, layout(0).getChildCount());
        AppActivity.callAdSdk("preloadNativeSettlementAd", "");
        idle();
        // A preload alone adds no view. Only the show after it does.
        assertEquals(0, layout(0).getChildCount());
        AppActivity.callAdSdk("showNativeSettlementAd", "");
        idle();
        assertEquals(1, layout(0).getChildCount());
    }

    /** Plays the reward video and interstitial type 0; the game hears `result` for each. */
    private static void playMediationAdsAndExpect(boolean result) {
        AppActivity.playRewardVideo();
        AppActivity.playInterstitialFull(0);
        idle();
        assertEquals(List.of("sendReward(" + result + ")", "sendInster(" + result + ")"), game());
        // Clears the log so the next round's assertions see only their own answers.
        ShadowLog.clear();
    }

    private static void idle() {
        // Runs only the tasks due now. Delayed tasks need idleFor, as the banner test uses.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewGroup layout(int index) {
        // Children of the content view, in the order they were added.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(index);
    }

    private static List<String> game() {
        // The scripts passed to the bridge appear under this tag, for example sendReward(true).
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    /** What the two stand-in SDKs logged: their loads, renders and shows. */
    private static List<String> shown() {
        // AdSdkStub entries come first and MediationStub entries second, not interleaved by time.
        // Expected lists must follow that order.
        List<String> shown = logs("AdSdkStub");
        shown.addAll(logs("MediationStub"));
        return shown;
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
