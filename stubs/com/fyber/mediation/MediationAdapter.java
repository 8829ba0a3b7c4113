// Stand-in for the host mediation SDK's MediationAdapter: what a mediation adapter implements.
package com.fyber.mediation;

import android.app.Activity;

import com.fyber.ads.banners.mediation.BannerMediationAdapter;
import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;

import java.util.Map;
import java.util.Set;

public abstract class MediationAdapter {

    public abstract String getName();

    public abstract String getVersion();

    public abstract boolean startAdapter(Activity activity, Map<String, Object> configurations);

    public abstract BannerMediationAdapter<? extends MediationAdapter> getBannerMediationAdapter();

    public abstract InterstitialMediationAdapter<? extends MediationAdapter> getInterstitialMediationAdapter();

    public abstract RewardedVideoMediationAdapter<? extends MediationAdapter> getVideoMediationAdapter();

    protected abstract Set<?> getListeners();

    /** The configured value of key when it is of the given type, else null. */
    protected <T> T getConfiguration(Map<String, Object> configurations, String key, Class<T> type) {
        Object value = configurations.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
