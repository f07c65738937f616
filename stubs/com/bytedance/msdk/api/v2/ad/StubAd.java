/*
 * Part of the stand-in for the mediation SDK: what its reward and interstitial-full ads share.
 * There is no ad network here; the stand-in itself fills every unit id but an empty one. Loads
 * and shows are logged and answered later on the main looper, never inside the call.
 */
package com.bytedance.msdk.api.v2.ad;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.v2.GMAdEcpmInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class StubAd {
    private static final String TAG = "MediationStub";
    private static final String ADN = "stub";

    private final String kind;
    private final String adUnitId;
    private final List<AdLoadInfo> loadFailures = new ArrayList<>();
    private GMAdEcpmInfo loadedEcpm;
    private GMAdEcpmInfo showEcpm;
    private boolean ready;
    private boolean destroyed;

    protected StubAd(String kind, String adUnitId) {
        this.kind = kind;
        this.adUnitId = adUnitId;
    }

    /** An empty unit id fails; otherwise the ad is loaded, then cached and ready until shown. */
    protected void load(Runnable loaded, Runnable cached, Consumer<AdError> failed) {
        Log.i(TAG, "load " + kind + " " + adUnitId);
        post(() -> {
            if (destroyed) {
                return;
            }
            if (TextUtils.isEmpty(adUnitId)) {
                AdError error = new AdError(-1, "empty ad unit id");
                loadFailures.add(new AdLoadInfo(ADN, adUnitId, error));
                failed.accept(error);
                return;
            }
            loadedEcpm = new GMAdEcpmInfo(ADN, adUnitId);
            loaded.run();
            ready = true;
            cached.run();
        });
    }

    /** A ready ad is shown once and plays; one that is not ready answers show-fail. */
    protected void show(Runnable plays, Consumer<AdError> showFailed) {
        if (!ready) {
            post(() -> showFailed.accept(new AdError(-2, "ad is not ready")));
            return;
        }
        Log.i(TAG, "show " + kind + " " + adUnitId);
        ready = false;
        showEcpm = loadedEcpm;
        post(plays);
    }

    public boolean isReady() {
        return ready;
    }

    public GMAdEcpmInfo getBestEcpm() {
        return loadedEcpm;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    public List<AdLoadInfo> getAdLoadInfoList() {
        return loadFailures;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
