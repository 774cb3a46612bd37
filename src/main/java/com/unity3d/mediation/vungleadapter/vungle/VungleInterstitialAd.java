package com.unity3d.mediation.vungleadapter.vungle;

import androidx.annotation.NonNull;

import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * A general-purpose wrapper class used to encapsulate logic for mediation interstitial operations.
 */
public class VungleInterstitialAd implements IVungleInterstitialAd {
    /**
     * Static map keyed by placementId and shared by every instance, so each placement has at most
     * one pending load listener across all ads.
     */
    private static final ConcurrentHashMap<String, IMediationInterstitialLoadListener> loadListenerTracker = new ConcurrentHashMap<>();

    /**
     * One static callback serves every load and finds the listener by placementId.
     */
    private static final LoadAdCallback loadAdCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementId) {
            // remove rather than get, so each listener is called at most once. A later callback
            // for the same placement finds nothing.
            IMediationInterstitialLoadListener callback = loadListenerTracker.remove(placementId);
            if (callback != null) {
                callback.onLoaded();
            }
        }

        @Override
        public void onError(String placementId, VungleException exception) {
            // Same single-use lookup as onAdLoad. The exception is translated through
            // VungleErrorCode.
            IMediationInterstitialLoadListener callback = loadListenerTracker.remove(placementId);
            if (callback != null) {
                callback.onFailed(VungleErrorCode.parseLoadError(exception),
                        VungleErrorCode.getErrorMessage(exception));
            }
        }
    };

    /**
     * Per instance. It is replaced only when a show is allowed to start, so play events go to the
     * latest accepted show listener.
     */
    private IMediationInterstitialShowListener showListener;
    /**
     * A per-instance callback, so play events reach this instance's showListener. The placementId
     * argument is not checked.
     */
    private final PlayAdCallback playAdCallback = new PlayAdCallback() {
        @Override
        public void onAdStart(String placementId) {
            if (showListener != null) {
                showListener.onShown();
            }
        }

        @Override
        public void onAdEnd(String placementId) {
            // Closing is reported only here; the three-argument onAdEnd does nothing.
            if (showListener != null) {
                showListener.onClosed();
            }
        }

        @Override
        public void onAdClick(String placementId) {
            if (showListener != null) {
                showListener.onClicked();
            }
        }

        @Override
        public void onError(String placementId, VungleException exception) {
            if (showListener != null) {
                showListener.onFailed(VungleErrorCode.parseShowError(exception),
                                    VungleErrorCode.getErrorMessage(exception));
            }
        }

        @Override
        public void onAdViewed(String placementId) {
            if (showListener != null) {
                showListener.onImpression();
            }
        }

        @Override
        public void creativeId(String creativeId) {
            //No-op
        }

        @Override
        public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
            //No-op
        }

        @Override
        public void onAdLeftApplication(String placementId) {
            //No-op
        }

        @Override
        public void onAdRewarded(String placementId) {
            //No-op
        }
    };

    /**
     * May be null or empty. Load and show then fail at once without calling the SDK.
     */
    private final String placementId;

    public VungleInterstitialAd(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Performs a non-header bidding Vungle interstitial ad request.
     *
     * @param listener {@link IMediationInterstitialLoadListener} for notifying the success of the ad request.
     */
    public void loadAd(@NonNull IMediationInterstitialLoadListener listener) {
        // Fails before the listener is registered, so the tracker never gets a null key, which
        // ConcurrentHashMap would reject.
        if (placementId == null || placementId.isEmpty()) {
            listener.onFailed(AdapterLoadError.ADAPTER_PARAM_FAILURE,
                    "Vungle experienced a load error: PlacementId is empty");
            return;
        }
        // Registered before Vungle.loadAd, so a callback that arrives during the call still finds
        // the listener.
        setLoadListener(listener);
        Vungle.loadAd(placementId, loadAdCallback);
    }

    /**
     * Performs a header bidding Vungle interstitial ad request.
     *
     * @param adm The ad markup.
     * @param listener {@link IMediationInterstitialLoadListener} for notifying the success of the ad request.
     */
    public void loadAdForAdm(@NonNull @NotNull String adm,
                             @NonNull @NotNull IMediationInterstitialLoadListener listener) {
        if (placementId == null || placementId.isEmpty()) {
            listener.onFailed(AdapterLoadError.ADAPTER_PARAM_FAILURE,
                    "Vungle experienced a load error: PlacementId is empty");
            return;
        }
        setLoadListener(listener);
        // Null means no ad config is passed with the markup load.
        Vungle.loadAd(placementId, adm, null, loadAdCallback);
    }

    /**
     * Sets the new load listener and notifies the previous listener of a successive load attempt on the same placement ID (if applicable).
     *
     * @param listener {@link IMediationInterstitialLoadListener} for notifying the success of the ad request.
     */
    private void setLoadListener(@NotNull IMediationInterstitialLoadListener listener) {
        // A newer load on the same placement, from this or any other instance, fails the earlier
        // listener with TOO_MANY_REQUESTS.
        IMediationInterstitialLoadListener previousListener = loadListenerTracker.remove(placementId);
        if (previousListener != null) {
            previousListener.onFailed(AdapterLoadError.TOO_MANY_REQUESTS,
                    "Vungle experienced a load error: Load attempt for placementId: " + placementId
                    + " has been cancelled due to new load started for the placementId " + placementId + ".");
        }
        loadListenerTracker.put(placementId, listener);
    }

    /**
     * Show a non-header bidding Vungle interstitial ad.
     *
     * @param listener {@link IMediationInterstitialShowListener} for notifying the success of the ad show.
     */
    public void showAd(@NonNull IMediationInterstitialShowListener listener) {
        if (placementId == null || placementId.isEmpty()) {
            // An empty placement is reported as AD_NOT_LOADED, the same as an ad that is not
            // ready.
            listener.onFailed(ShowError.AD_NOT_LOADED, "Vungle experienced a show error: PlacementId is empty");
            return;
        }

        // The listener is set only once playback is allowed, so a refused show leaves the previous
        // showListener in place.
        if (Vungle.canPlayAd(placementId)) {
            showListener = listener;
            Vungle.playAd(placementId, null, playAdCallback);
        } else {
            listener.onFailed(ShowError.AD_NOT_LOADED, "Ad can't be played");
        }
    }

    /**
     * Show a header bidding Vungle interstitial ad.
     *
     * @param adm The ad markup.
     * @param listener {@link IMediationInterstitialShowListener} for notifying the success of the ad show.
     *
     */
    public void showAdForAdm(@NonNull IMediationInterstitialShowListener listener,
                             @NonNull String adm) {
        if (placementId == null || placementId.isEmpty()) {
            listener.onFailed(ShowError.AD_NOT_LOADED, "Vungle experienced a show error: PlacementId is empty");
            return;
        }

        // Checks the same placement and markup that will be played.
        if (Vungle.canPlayAd(placementId, adm)) {
            showListener = listener;
            Vungle.playAd(placementId, adm, null, playAdCallback);
        } else {
            listener.onFailed(ShowError.AD_NOT_LOADED, "Ad can't be played");
        }
    }

}
