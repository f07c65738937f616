/*
 * Stand-in for the mediation SDK's reward: only the network's custom data is read.
 */
package com.bytedance.msdk.api.reward;

import java.util.Map;

public interface RewardItem {
    Map<String, Object> getCustomData();
}
