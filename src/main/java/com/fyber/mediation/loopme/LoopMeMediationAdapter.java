/*
 * Connects the LoopMe SDK to the mediation framework. startAdapter first checks the device API
 * level and probes for the LoopMe SDK classes. If both checks pass, it builds the interstitial
 * sub-adapter, and it builds the rewarded-video sub-adapter only when a rewarded-video key is
 * configured. The getters return these fields, so both stay null until startAdapter gets past its
 * checks, and no banner sub-adapter is offered.
 */
package com.fyber.mediation.loopme;

import android.app.Activity;
import android.os.Build;

import com.fyber.ads.banners.mediation.BannerMediationAdapter;
import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;
import com.fyber.mediation.MediationAdapter;
import com.fyber.mediation.annotations.AdapterDefinition;
import com.fyber.mediation.loopme.interstitial.LoopMeInterstitialMediationAdapter;
import com.fyber.mediation.loopme.rv.LoopMeRewardedVideoMediationAdapter;
import com.fyber.utils.FyberLogger;
import com.fyber.utils.StringUtils;

import java.util.Map;
import java.util.Set;

/**
 * The annotation and the VERSION constant carry the same version string, and changing one without
 * the other would make them disagree.
 */
@AdapterDefinition(apiVersion = 5,
        name = LoopMeMediationAdapter.ADAPTER_NAME,
        version = "5.1.6-r1",
        sdkFeatures = {"banners", "blended"})
public class LoopMeMediationAdapter extends MediationAdapter {

    public static final String ADAPTER_NAME = "Loopme";
    public static final String TAG = LoopMeMediationAdapter.class.getSimpleName();
    private static final String VERSION = "5.1.6-r1";
    // Configuration keys read in startAdapter; the interstitial key may be absent because that
    // sub-adapter first looks for a placement id in its context data.
    public static final String LOOPME_INT_KEY = "loopme.int.appkey";
    // The rewarded-video sub-adapter is only created when this key maps to a non-empty string.
    public static final String LOOPME_RV_KEY = "loopme.rv.appkey";

    private LoopMeInterstitialMediationAdapter interstitialAdapter;
    private LoopMeRewardedVideoMediationAdapter rewardedVideoAdapter;

    @Override
    public String getName() {
        return ADAPTER_NAME;
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public boolean startAdapter(Activity context, Map<String, Object> configurations) {
        FyberLogger.i(TAG, "startAdapter()");

        // KITKAT is API 19; on older devices this returns false before any sub-adapter exists, so
        // both getters return null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            FyberLogger.d(TAG, "LoopMe SDK requires Android Version 4.4 or higher.\nThe mediation adapter will not be started");
            return false;
        }
        // Looking the class up by name detects whether the SDK is bundled without touching its
        // API, so a missing dependency becomes a logged false return instead of a crash.
        try {
            Class.forName("com.loopme.LoopMeInterstitial");
        } catch (ClassNotFoundException e) {
            FyberLogger.e(TAG, String.format("Adapter for LoopMe is incomplete. Did you enable transitive dependencies like this:\ncompile('com.fyber.mediation:loopme:%s@aar') { transitive = true }\nin your 'build.gradle'?", VERSION));
            return false;
        }

        // A null or empty key still builds the interstitial sub-adapter, which then relies on the
        // placement id from context data.
        String appKey = getConfiguration(configurations, LOOPME_INT_KEY, String.class);
        interstitialAdapter = new LoopMeInterstitialMediationAdapter(this, context, appKey);

        String rvKey = getConfiguration(configurations, LOOPME_RV_KEY, String.class);
        // When the key is absent or empty the field stays null, so getVideoMediationAdapter
        // reports no rewarded-video support.
        if (StringUtils.notNullNorEmpty(rvKey)) {
            rewardedVideoAdapter = new LoopMeRewardedVideoMediationAdapter(this, context, rvKey);
        }

        return true;
    }

    @Override
    public BannerMediationAdapter<? extends MediationAdapter> getBannerMediationAdapter() {
        return null;
    }

    @Override
    public InterstitialMediationAdapter<? extends MediationAdapter> getInterstitialMediationAdapter() {
        return interstitialAdapter;
    }

    @Override
    public RewardedVideoMediationAdapter<? extends MediationAdapter> getVideoMediationAdapter() {
        return rewardedVideoAdapter;
    }

    @Override
    protected Set<?> getListeners() {
        return null;
    }

}
