/*
 * Loads and shows LoopMe interstitials and turns the SDK listener callbacks into the framework's
 * availability and lifecycle calls. The constructor starts a load through checkForAds. The first
 * pass runs on the main thread: it resolves a placement id (context data first, then the
 * configured key), obtains an instance from LoopMeHelper, registers this object as its listener
 * and loads. When an instance already exists, checkForAds only reloads it. After the ad is hidden,
 * the whole resolve-and-load path runs again to prepare the next ad.
 */
package com.fyber.mediation.loopme.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.mediation.loopme.LoopMeMediationAdapter;
import com.fyber.utils.FyberLogger;
import com.fyber.utils.StringUtils;
import com.loopme.IntegrationType;
import com.loopme.LoopMeHelper;
import com.loopme.LoopMeInterstitial;
import com.loopme.common.LoopMeError;

public class LoopMeInterstitialMediationAdapter extends InterstitialMediationAdapter<LoopMeMediationAdapter> implements LoopMeInterstitial.Listener {

    private static final String TAG = LoopMeInterstitialMediationAdapter.class.getSimpleName();

    private final String mAppKey;
    /**
     * Bound to the main looper, so every SDK call posted through it runs on the UI thread
     * whichever thread calls in.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private LoopMeInterstitial mInterstitial;
    private Context mContext;

    public LoopMeInterstitialMediationAdapter(LoopMeMediationAdapter adapter, Context context, String appKey) {
        super(adapter);
        // Keeps the application context rather than the Activity passed in, so this field does not
        // retain that Activity.
        mContext = context.getApplicationContext();
        mAppKey = appKey;
        checkForAds(context);
    }

    private void initAndStartAdapter() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Context data wins over the configured key: with "tpn_placement_id" set to "abc"
                // and mAppKey "xyz", "abc" is loaded; a missing or empty entry falls back to
                // "xyz".
                String placementId = (String) getContextData().get("tpn_placement_id");
                if (StringUtils.nullOrEmpty(placementId)) {
                    FyberLogger.d(TAG, "No placement id found in context data, falling back to configs.");
                    placementId = mAppKey;
                }
                // Both sources empty means no instance is requested and the failure is reported as
                // an ad error.
                if (StringUtils.nullOrEmpty(placementId)){
                    FyberLogger.w(TAG, "no_placement_id");
                    setAdError("no_placement_id");
                } else {
                    mInterstitial = LoopMeHelper.uniqueInterstitialInstance(mContext, placementId);
                    if (mInterstitial != null) {
                        mInterstitial.setListener(LoopMeInterstitialMediationAdapter.this);
                        // The listener is set before loadAd posts the load as a later main-thread
                        // message, so load results reach this adapter.
                        loadAd();
                    } else {
                        setAdError("Interstitial is not ready");
                    }
                }
            }
        });
    }

    private void loadAd() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mInterstitial.load(IntegrationType.FYBER);
            }
        });
    }

    @Override
    protected void checkForAds(Context context) {
        // With no instance yet the full resolve path runs; otherwise the existing instance is
        // simply reloaded.
        if (mInterstitial == null) {
            initAndStartAdapter();
        } else {
            loadAd();
        }
    }

    @Override
    public void onLoopMeInterstitialClicked(LoopMeInterstitial interstitial) {
        interstitialClicked();
    }

    @Override
    public void onLoopMeInterstitialExpired(LoopMeInterstitial interstitial) {

    }

    @Override
    public void onLoopMeInterstitialHide(LoopMeInterstitial interstitial) {
        interstitialClosed();
        // Rerunning the resolve path after a close re-reads the placement id and starts loading
        // the next ad.
        initAndStartAdapter();
    }

    @Override
    public void onLoopMeInterstitialLeaveApp(LoopMeInterstitial interstitial) {

    }

    @Override
    public void onLoopMeInterstitialLoadFail(LoopMeInterstitial interstitial, LoopMeError loopMeError) {
        // The SDK's "No ads found" message, compared ignoring case, is reported as no fill; any
        // other message is reported as an error carrying that text.
        if (loopMeError.getMessage().equalsIgnoreCase("No ads found")){
            setAdNotAvailable();
        } else {
            setAdError(loopMeError.getMessage());
        }
    }

    @Override
    public void onLoopMeInterstitialLoadSuccess(LoopMeInterstitial interstitial) {
        setAdAvailable();
    }

    @Override
    public void onLoopMeInterstitialShow(LoopMeInterstitial interstitial) {
        interstitialShown();
    }

    @Override
    public void onLoopMeInterstitialVideoDidReachEnd(LoopMeInterstitial interstitial) {

    }

    @Override
    protected void show(Activity activity) {
        FyberLogger.i(TAG, "show()");

        // Shows only when an instance exists and reports ready; otherwise the framework gets an
        // interstitial error instead of a show.
        if (mInterstitial != null && mInterstitial.isReady()) {
            mInterstitial.show();
        } else {
            interstitialError("Interstitial is not initialized ");
        }
    }

}
