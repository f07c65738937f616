/*
 * Stand-in for the ad SDK's full-screen video. There is no video: a show is logged.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;

public class TTFullScreenVideoAd {
    private final String codeId;

    TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void showFullScreenVideoAd(Activity activity) {
        // Nothing plays; the SDK plays the video.
        Log.i(TTAdNative.TAG, "show full screen video " + codeId);
    }
}
