// Stand-in for the host mediation SDK's interstitial adapter: keeps, in order, what the adapter
// reports to the host, and gives the host a public request and show.
package com.fyber.ads.interstitials.mediation;

import android.app.Activity;
import android.content.Context;

import com.fyber.mediation.MediationAdapter;
import com.fyber.utils.FyberLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class InterstitialMediationAdapter<V extends MediationAdapter> {

    /** What the adapter reported to the host, in order. */
    public final List<String> reported = new ArrayList<>();
    private final Map<String, Object> contextData = new HashMap<>();

    protected InterstitialMediationAdapter(V adapter) {
    }

    /** The host's data for a request, such as "tpn_placement_id". */
    public Map<String, Object> getContextData() {
        return contextData;
    }

    /** The host asks for an ad. */
    public void requestAd(Context context) {
        checkForAds(context);
    }

    /** The host shows the ad. */
    public void showAd(Activity activity) {
        show(activity);
    }

    protected abstract void checkForAds(Context context);

    protected abstract void show(Activity activity);

    private void report(String event) {
        FyberLogger.d("InterstitialMediationAdapter", event);
        reported.add(event);
    }

    protected void setAdAvailable() {
        report("setAdAvailable");
    }

    protected void setAdNotAvailable() {
        report("setAdNotAvailable");
    }

    protected void setAdError(String message) {
        report("setAdError(" + message + ")");
    }

    protected void interstitialShown() {
        report("interstitialShown");
    }

    protected void interstitialClicked() {
        report("interstitialClicked");
    }

    protected void interstitialClosed() {
        report("interstitialClosed");
    }

    protected void interstitialError(String message) {
        report("interstitialError(" + message + ")");
    }
}
