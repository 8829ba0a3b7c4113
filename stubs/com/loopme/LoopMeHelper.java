// Stand-in for the ad network SDK's helper: one interstitial per app key, none for a blank key.
package com.loopme;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class LoopMeHelper {

    private static final Map<String, LoopMeInterstitial> INSTANCES = new HashMap<>();

    public static LoopMeInterstitial uniqueInterstitialInstance(Context context, String appKey) {
        if (appKey == null || appKey.trim().isEmpty()) {
            return null;
        }
        return INSTANCES.computeIfAbsent(appKey, LoopMeInterstitial::new);
    }
}
