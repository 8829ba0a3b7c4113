// Stand-in for the ad network SDK's helper: one interstitial per app key.
package com.loopme;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class LoopMeHelper {

    private static final Map<String, LoopMeInterstitial> INSTANCES = new HashMap<>();

    public static LoopMeInterstitial uniqueInterstitialInstance(Context context, String appKey) {
        return INSTANCES.computeIfAbsent(appKey, LoopMeInterstitial::new);
    }
}
