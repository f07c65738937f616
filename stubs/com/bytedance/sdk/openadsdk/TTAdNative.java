/*
 * Stand-in for the ad SDK's loader. There is no ad service here: each load is logged and answered
 * later on the main looper, never inside the call. An empty code id answers onError; otherwise
 * video loads answer load, cached(), cached(ad), and express loads answer with adCount ads.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public class TTAdNative {
    static final String TAG = "AdSdkStub";

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer("reward video", slot, listener::onError, () -> {
            // All three callbacks arrive together in one main-looper task here, whereas the SDK
            // sends the cached ones only once the video has downloaded.
            TTRewardVideoAd ad = new TTRewardVideoAd(slot.codeId);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer("full screen video", slot, listener::onError, () -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot.codeId);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds("banner express ad", slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds("interaction express ad", slot, listener);
    }

    private void loadExpressAds(String kind, AdSlot slot, NativeExpressAdListener listener) {
        answer(kind, slot, listener::onError, () -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTNativeExpressAd(context, kind, slot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    private static void answer(String kind, AdSlot slot, BiConsumer<Integer, String> onError, Runnable onLoad) {
        Log.i(TAG, "load " + kind + " " + slot.codeId);
        post(() -> {
            // Only an empty code id fails here, with code -1; the SDK also fails loads for other
            // reasons, such as having no ad to fill.
            if (TextUtils.isEmpty(slot.codeId)) {
                onError.accept(-1, "empty code id");
            } else {
                onLoad.run();
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
