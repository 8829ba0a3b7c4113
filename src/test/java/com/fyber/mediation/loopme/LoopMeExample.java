package com.fyber.mediation.loopme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;
import com.loopme.LoopMeInterstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's part, to try the adapter from the command line (see README.md). Input:
 * -Dloopme.int.appkey, -Dloopme.rv.appkey, an optional -Dtpn_placement_id, and -Dloopme.ads, the
 * comma-separated app keys that the stand-in ad network has an ad for. It prints; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LoopMeExample {

    @Test
    public void run() {
        for (String appKey : System.getProperty("loopme.ads", "").split(",")) {
            LoopMeInterstitial.addAd(appKey);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoopMeMediationAdapter adapter = new LoopMeMediationAdapter();
        System.out.println("adapter: " + adapter.getName() + " " + adapter.getVersion());

        Map<String, Object> configurations = new HashMap<>();
        // An unset property puts null here; the stub's getConfiguration returns null for any value
        // not of the asked type.
        configurations.put(LoopMeMediationAdapter.LOOPME_INT_KEY, System.getProperty(LoopMeMediationAdapter.LOOPME_INT_KEY));
        configurations.put(LoopMeMediationAdapter.LOOPME_RV_KEY, System.getProperty(LoopMeMediationAdapter.LOOPME_RV_KEY));
        System.out.println("startAdapter: " + adapter.startAdapter(activity, configurations));
        InterstitialMediationAdapter<?> interstitial = adapter.getInterstitialMediationAdapter();
        RewardedVideoMediationAdapter<?> video = adapter.getVideoMediationAdapter();
        System.out.println("interstitial adapter: " + (interstitial != null) + ", rewarded-video adapter: " + (video != null));
        if (interstitial == null) {
            return;
        }
        String placementId = System.getProperty("tpn_placement_id");
        if (placementId != null) {
            interstitial.getContextData().put("tpn_placement_id", placementId);
        }
        // Loads answer on the main looper, so nothing is reported until its queued tasks run.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("interstitial host received: " + interstitial.reported);
        if (video != null) {
            System.out.println("rewarded-video host received: " + video.reported);
        }

        if (interstitial.reported.contains("setAdAvailable")) {
            interstitial.showAd(activity);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("after show, interstitial host received: " + interstitial.reported);
        }
        if (video != null && video.reported.contains("sendValidationEvent(Success)")) {
            video.startVideo(activity);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("after startVideo, rewarded-video host received: " + video.reported);
        }
    }
}
