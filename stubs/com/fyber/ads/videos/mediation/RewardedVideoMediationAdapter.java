// Stand-in for the host mediation SDK's rewarded-video adapter: keeps, in order, what the adapter
// reports to the host.
package com.fyber.ads.videos.mediation;

import android.app.Activity;
import android.content.Context;

import com.fyber.mediation.MediationAdapter;
import com.fyber.utils.FyberLogger;

import java.util.ArrayList;
import java.util.List;

public abstract class RewardedVideoMediationAdapter<V extends MediationAdapter> {

    /** What the adapter reported to the host, in order. */
    public final List<String> reported = new ArrayList<>();

    protected RewardedVideoMediationAdapter(V adapter) {
    }

    public abstract void startPrecaching();

    public abstract void startVideo(Activity activity);

    public abstract void videosAvailable(Context context);

    private void report(String event) {
        FyberLogger.d("RewardedVideoMediationAdapter", event);
        reported.add(event);
    }

    protected void sendValidationEvent(TPNVideoValidationResult result) {
        report("sendValidationEvent(" + result + ")");
    }

    protected void notifyVideoStarted() {
        report("notifyVideoStarted");
    }

    protected void setVideoPlayed() {
        report("setVideoPlayed");
    }

    protected void notifyCloseEngagement() {
        report("notifyCloseEngagement");
    }

    protected void notifyVideoError() {
        report("notifyVideoError");
    }
}
