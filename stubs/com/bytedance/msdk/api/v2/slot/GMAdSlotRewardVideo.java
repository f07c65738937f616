/*
 * Stand-in for the mediation SDK's reward video request. The stand-in serves one orientation.
 */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotRewardVideo {
    public static class Builder {
        /**
         * Ignored here, unlike the SDK's builder.
         */
        public Builder setOrientation(int orientation) {
            return this;
        }

        public GMAdSlotRewardVideo build() {
            return new GMAdSlotRewardVideo();
        }
    }
}
