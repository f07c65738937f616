/*
 * Stand-in for the ad SDK's dislike dialog callback. The stand-in has no dialog and never calls it.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
