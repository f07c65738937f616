/*
 * Stand-in for the ad SDK's load type: whether a request is a preload or a load for a show now.
 */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType { PRELOAD, LOAD }
