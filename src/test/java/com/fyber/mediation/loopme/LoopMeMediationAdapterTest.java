package com.fyber.mediation.loopme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.os.Looper;

import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;
import com.loopme.LoopMeHelper;
import com.loopme.LoopMeInterstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The adapter as the host starts it, against the stand-in ad network; each test has its own app keys. */
@RunWith(RobolectricTestRunner.class)
public class LoopMeMediationAdapterTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Starts a fresh adapter with both keys, null or blank ones included; startAdapter must return
     * true exactly when the API level is at least 19 (KITKAT). The idle lets the first loads
     * answer before callers read the reports.
     */
    private LoopMeMediationAdapter start(String intKey, String rvKey) {
        LoopMeMediationAdapter adapter = new LoopMeMediationAdapter();
        Map<String, Object> configurations = new HashMap<>();
        configurations.put(LoopMeMediationAdapter.LOOPME_INT_KEY, intKey);
        configurations.put(LoopMeMediationAdapter.LOOPME_RV_KEY, rvKey);
        assertEquals(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT, adapter.startAdapter(activity, configurations));
        shadowOf(Looper.getMainLooper()).idle();
        return adapter;
    }

    @Test
    public void startGivesInterstitialAndVideoButNoBanner() {
        LoopMeMediationAdapter adapter = start("start-int", "start-rv");
        assertNotNull(adapter.getInterstitialMediationAdapter());
        assertNotNull(adapter.getVideoMediationAdapter());
        assertNull(adapter.getBannerMediationAdapter());
        // An empty rv key gives no rewarded video.
        assertNull(start("start-int", "").getVideoMediationAdapter());
    }

    @Test
    public void startBelowApi19Refuses() {
        int sdk = Build.VERSION.SDK_INT;
        // 18 is one below KITKAT, so start expects false; the finally restores the real level,
        // which would otherwise stay at 18 for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
        LoopMeMediationAdapter adapter;
        try {
            adapter = start("start-int", "start-rv");
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertNull(adapter.getInterstitialMediationAdapter());
        assertNull(adapter.getVideoMediationAdapter());
    }

    @Test
    public void requestInterstitial() {
        LoopMeInterstitial.addAd("request-int");
        assertEquals(List.of("setAdAvailable"), start("request-int", null).getInterstitialMediationAdapter().reported);
    }

    @Test
    public void showInterstitialThenClickCloseAndReload() {
        LoopMeInterstitial.addAd("show-int");
        InterstitialMediationAdapter<?> host = start("show-int", null).getInterstitialMediationAdapter();
        host.showAd(activity);
        // computeIfAbsent hands back the instance the adapter loaded, so the click reaches the
        // adapter's listener; it runs at once, so clicked comes before the posted close.
        LoopMeHelper.uniqueInterstitialInstance(activity, "show-int").click();
        shadowOf(Looper.getMainLooper()).idle();
        // The idle runs the posted end and hide, giving interstitialClosed, and the trailing
        // setAdAvailable is a second load that the same idle also runs.
        assertEquals(List.of("setAdAvailable", "interstitialShown", "interstitialClicked", "interstitialClosed",
                "setAdAvailable"), host.reported);
    }

    @Test
    public void interstitialPlacementId() {
        LoopMeInterstitial.addAd("placement-int");
        // With neither id the request fails; a later request with context data is served.
        InterstitialMediationAdapter<?> host = start(null, null).getInterstitialMediationAdapter();
        // The first request, with no keys, has already failed; this one is expected to be served
        // from the context-data id at the next idle.
        host.getContextData().put("tpn_placement_id", "placement-int");
        host.requestAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("setAdError(no_placement_id)", "setAdAvailable"), host.reported);

        // Context data wins over the configured key, which has no ad.
        LoopMeMediationAdapter adapter = new LoopMeMediationAdapter();
        adapter.startAdapter(activity, new HashMap<>(Map.of(LoopMeMediationAdapter.LOOPME_INT_KEY, "placement-int-none")));
        adapter.getInterstitialMediationAdapter().getContextData().put("tpn_placement_id", "placement-int");
        // No idle ran since startAdapter, so the pending load has not answered yet; the single
        // setAdAvailable shows it used placement-int, since placement-int-none is not in the
        // inventory and would fail with No ads found.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("setAdAvailable"), adapter.getInterstitialMediationAdapter().reported);
    }

    @Test
    public void interstitialFailures() {
        // A load failing with NO ADS FOUND is expected to report setAdNotAvailable, while Server
        // error below becomes setAdError; showing without a ready ad gives interstitialError.
        LoopMeInterstitial.failLoads("fail-int-nofill", "NO ADS FOUND");
        InterstitialMediationAdapter<?> host = start("fail-int-nofill", null).getInterstitialMediationAdapter();
        host.showAd(activity);
        assertEquals(List.of("setAdNotAvailable", "interstitialError(Interstitial is not initialized )"), host.reported);

        LoopMeInterstitial.failLoads("fail-int-error", "Server error");
        assertEquals(List.of("setAdError(Server error)"), start("fail-int-error", null).getInterstitialMediationAdapter().reported);
    }

    @Test
    public void loadRewardedVideo() {
        LoopMeInterstitial.addAd("load-rv");
        assertEquals(List.of("sendValidationEvent(Success)"), start(null, "load-rv").getVideoMediationAdapter().reported);
    }

    @Test
    public void playRewardedVideoThenReload() {
        LoopMeInterstitial.addAd("play-rv");
        RewardedVideoMediationAdapter<?> host = start(null, "play-rv").getVideoMediationAdapter();
        host.startVideo(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Show gives notifyVideoStarted at once; the idle runs the posted end (setVideoPlayed) and
        // hide (notifyCloseEngagement), then a reload that succeeds again.
        assertEquals(List.of("sendValidationEvent(Success)", "notifyVideoStarted", "setVideoPlayed",
                "notifyCloseEngagement", "sendValidationEvent(Success)"), host.reported);
    }

    @Test
    public void rewardedVideoFailures() {
        // A failed load gives NoVideoAvailable whatever its message; then startVideo gives the video error.
        LoopMeInterstitial.failLoads("fail-rv", "Server error");
        RewardedVideoMediationAdapter<?> host = start(null, "fail-rv").getVideoMediationAdapter();
        host.startVideo(activity);
        assertEquals(List.of("sendValidationEvent(NoVideoAvailable)", "notifyVideoError"), host.reported);
        assertEquals(List.of("sendValidationEvent(NoVideoAvailable)"), start(null, "nofill-rv").getVideoMediationAdapter().reported);
        // A blank key gets no LoopMe instance: no video, and no crash.
        host = start(null, " ").getVideoMediationAdapter();
        // A key of one space is blank after trim, so LoopMeHelper returns null.
        host.startVideo(activity);
        assertEquals(List.of("sendValidationEvent(NoVideoAvailable)", "notifyVideoError"), host.reported);
    }
}
