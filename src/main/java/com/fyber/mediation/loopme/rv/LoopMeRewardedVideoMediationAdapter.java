/*
 * Serves rewarded videos through a LoopMe interstitial and maps its callbacks onto the framework's
 * validation and playback events. The constructor posts creation of the instance with the
 * configured key and then requests a load through videosAvailable; both go to the same main-looper
 * Handler, so setup runs first. Load results become Success or NoVideoAvailable validation events.
 * Reaching the end marks the video as played, and closing it reports the close and loads the next
 * one. startPrecaching does nothing, and loading happens only through videosAvailable.
 */
package com.fyber.mediation.loopme.rv;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;
import com.fyber.ads.videos.mediation.TPNVideoValidationResult;
import com.fyber.mediation.loopme.LoopMeMediationAdapter;
import com.fyber.utils.FyberLogger;
import com.loopme.IntegrationType;
import com.loopme.LoopMeHelper;
import com.loopme.LoopMeInterstitial;
import com.loopme.common.LoopMeError;

public class LoopMeRewardedVideoMediationAdapter extends RewardedVideoMediationAdapter<LoopMeMediationAdapter> implements LoopMeInterstitial.Listener {

    private static final String TAG = LoopMeRewardedVideoMediationAdapter.class.getSimpleName();
    /**
     * One Handler for all SDK work; its message order is what lets the constructor's setup run
     * before any posted load.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private LoopMeInterstitial mInterstitial;
    private Context mContext;

    public LoopMeRewardedVideoMediationAdapter(final LoopMeMediationAdapter adapter, final Context context, final String appKey) {
        super(adapter);
        mContext = context.getApplicationContext();
        // No emptiness check here because LoopMeMediationAdapter only creates this adapter when
        // the rewarded-video key is non-empty.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mInterstitial = LoopMeHelper.uniqueInterstitialInstance(mContext, appKey);
                if (mInterstitial != null) {
                    mInterstitial.setListener(LoopMeRewardedVideoMediationAdapter.this);
                }
            }
        });
        // Triggers the first load during construction; the result arrives later as a validation
        // event from the load callbacks.
        videosAvailable(context);
    }

    @Override
    public void onLoopMeInterstitialClicked(LoopMeInterstitial interstitial) {

    }

    @Override
    public void onLoopMeInterstitialExpired(LoopMeInterstitial interstitial) {

    }

    @Override
    public void onLoopMeInterstitialHide(LoopMeInterstitial interstitial) {
        // The close is reported first, then a new load starts using the stored application
        // context, since no Activity is available in this callback.
        notifyCloseEngagement();
        videosAvailable(mContext);
    }

    @Override
    public void onLoopMeInterstitialLeaveApp(LoopMeInterstitial interstitial) {

    }

    @Override
    public void onLoopMeInterstitialLoadFail(LoopMeInterstitial interstitial, LoopMeError loopMeError) {
        // Every load failure, whatever its error, is reported as no video available; unlike the
        // interstitial adapter, no-fill is not separated from other errors.
        sendValidationEvent(TPNVideoValidationResult.NoVideoAvailable);
    }

    @Override
    public void onLoopMeInterstitialLoadSuccess(LoopMeInterstitial interstitial) {
        sendValidationEvent(TPNVideoValidationResult.Success);
    }

    @Override
    public void onLoopMeInterstitialShow(LoopMeInterstitial interstitial) {
        notifyVideoStarted();
    }

    @Override
    public void onLoopMeInterstitialVideoDidReachEnd(LoopMeInterstitial interstitial) {
        // Only reaching the end marks the video as played; a video hidden earlier produces just
        // the close notification.
        setVideoPlayed();
    }

    @Override
    public void startPrecaching() {
        FyberLogger.i(TAG, "startPrecaching()");
        // Do nothing
    }

    @Override
    public void startVideo(Activity activity) {
        FyberLogger.i(TAG, "startVideo()");

        // The same readiness guard as the interstitial adapter; without a ready instance the
        // framework is told the video failed rather than started.
        if (mInterstitial != null && mInterstitial.isReady()) {
            mInterstitial.show();
        } else {
            notifyVideoError();
        }
    }

    @Override
    public void videosAvailable(Context context) {
        FyberLogger.i(TAG, "videosAvailable()");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread after the constructor's posted setup, so mInterstitial
                // is already assigned; without an instance no video is available.
                if (mInterstitial != null) {
                    mInterstitial.load(IntegrationType.FYBER);
                } else {
                    sendValidationEvent(TPNVideoValidationResult.NoVideoAvailable);
                }
            }
        });
    }

}
