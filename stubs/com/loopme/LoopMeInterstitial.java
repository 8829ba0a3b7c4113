// Stand-in for the ad network SDK's interstitial: no network and no video. It serves the ads of an
// inventory per app key that is set from outside, and answers on the main looper as a network would.
package com.loopme;

import android.os.Handler;
import android.os.Looper;

import com.loopme.common.LoopMeError;

import java.util.HashMap;
import java.util.Map;

public class LoopMeInterstitial {

    public interface Listener {
        void onLoopMeInterstitialClicked(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialExpired(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialHide(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialLeaveApp(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialLoadFail(LoopMeInterstitial interstitial, LoopMeError error);

        void onLoopMeInterstitialLoadSuccess(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialShow(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialVideoDidReachEnd(LoopMeInterstitial interstitial);
    }

    /** App key to the message its loads fail with; null where the key has an ad. */
    private static final Map<String, String> INVENTORY = new HashMap<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mAppKey;
    private Listener mListener;
    private boolean mReady;

    LoopMeInterstitial(String appKey) {
        mAppKey = appKey;
    }

    /** The network has an ad for this key. */
    public static void addAd(String appKey) {
        INVENTORY.put(appKey, null);
    }

    /** Loads for this key fail with this message. */
    public static void failLoads(String appKey, String message) {
        INVENTORY.put(appKey, message);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void load(IntegrationType integrationType) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String failure = INVENTORY.containsKey(mAppKey) ? INVENTORY.get(mAppKey) : "No ads found";
                mReady = failure == null;
                if (mReady) {
                    mListener.onLoopMeInterstitialLoadSuccess(LoopMeInterstitial.this);
                } else {
                    mListener.onLoopMeInterstitialLoadFail(LoopMeInterstitial.this, new LoopMeError(failure));
                }
            }
        });
    }

    public boolean isReady() {
        return mReady;
    }

    /** Opens the ad; it plays to its end and is closed on a later turn of the main looper. */
    public void show() {
        mReady = false;
        mListener.onLoopMeInterstitialShow(this);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onLoopMeInterstitialVideoDidReachEnd(LoopMeInterstitial.this);
                mListener.onLoopMeInterstitialHide(LoopMeInterstitial.this);
            }
        });
    }

    /** A tap on the open ad. */
    public void click() {
        mListener.onLoopMeInterstitialClicked(this);
    }
}
