/*
 * Stand-in for the ad SDK's express (banner and interstitial) ad. render() answers onRenderSuccess
 * on the main looper with a plain grey View of the accepted size; an interstitial shown is logged,
 * then shown and dismissed. A destroyed ad answers nothing more.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final View view;
    private final String kind;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, String kind, AdSlot slot) {
        this.kind = kind;
        this.slot = slot;
        view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.setLayoutParams(new ViewGroup.LayoutParams((int) slot.width, (int) slot.height));
    }

    /**
     * Ignored here; the SDK rotates banner ads at this interval.
     */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        Log.i(TTAdNative.TAG, "render " + kind + " " + slot.codeId);
        answer(() -> listener.onRenderSuccess(view, slot.width, slot.height));
    }

    public void showInteractionExpressAd(Activity activity) {
        Log.i(TTAdNative.TAG, "show " + kind + " " + slot.codeId);
        answer(() -> {
            // Dismissal follows the show at once here; the SDK waits for the user to close the
            // interstitial.
            listener.onAdShow(view, 0);
            ((AdInteractionListener) listener).onAdDismiss();
        });
    }

    public void destroy() {
        listener = null;
    }

    private void answer(Runnable runnable) {
        TTAdNative.post(() -> {
            if (listener != null) {
                runnable.run();
            }
        });
    }
}
