/*
 * Connects one Vungle placement to the mediation layer's rewarded-ad load and show listeners.
 * Loads register their listener in a static map keyed by placement ID, and one shared static load
 * callback routes Vungle's result back through that map, removing the entry so each listener hears
 * once. Showing checks the placement ID and Vungle's readiness, stores the show listener on the
 * instance, then forwards playback events from the instance's callback to it. The adm variants
 * pass bid markup through to the matching Vungle calls.
 */
package com.unity3d.mediation.vungleadapter.vungle;

import androidx.annotation.NonNull;

import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public class VungleRewardedAd implements IVungleRewardedAd
{
    /**
     * Shared by every instance, so two instances with the same placement ID compete for a single
     * slot.
     */
    private static final ConcurrentHashMap<String, IMediationRewardedLoadListener> loadListenerTracker =
        new ConcurrentHashMap<>();

    /**
     * Static so one callback object serves all loads; it finds the listener only through the id
     * Vungle reports.
     */
    private static final LoadAdCallback loadAdCallback = new LoadAdCallback()
    {
        @Override
        public void onAdLoad(String id)
        {
            // Removing instead of reading means a repeated or late callback for the same id finds
            // nothing and is ignored.
            IMediationRewardedLoadListener listener = loadListenerTracker.remove(id);
            if (listener != null)
            {
                listener.onLoaded();
            }
        }

        @Override
        public void onError(String id, VungleException exception)
        {
            IMediationRewardedLoadListener listener = loadListenerTracker.remove(id);
            if (listener != null)
            {
                listener.onFailed(VungleErrorCode.parseLoadError(exception), VungleErrorCode.getErrorMessage(exception));
            }
        }
    };

    private final String placementId;

    /**
     * Stays null until a show passes the readiness check, so playback events before that are
     * dropped by the null checks below.
     */
    private IMediationRewardedShowListener showListener;

    private final PlayAdCallback playAdCallback = new PlayAdCallback()
    {
        @Override
        public void creativeId(String creativeId)
        {
        }

        @Override
        public void onAdStart(String placementId)
        {
            if (showListener != null)
                showListener.onShown();
        }

        @Override
        public void onAdEnd(String placementId)
        {
            if (showListener != null)
            {
                showListener.onClosed();
            }
        }

        // This overload forwards nothing; closing is reported only from the single-argument
        // onAdEnd above.
        @Override
        public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked)
        {
        }

        @Override
        public void onAdClick(String placementId)
        {
            if (showListener != null)
                showListener.onClicked();
        }

        @Override
        public void onAdRewarded(String placementId)
        {
            // A new reward object is built for each rewarded event.
            if (showListener != null)
                showListener.onUserRewarded(new VungleReward());
        }

        @Override
        public void onAdLeftApplication(String placementId)
        {
        }

        @Override
        public void onError(String placementId, VungleException exception)
        {
            if (showListener != null)
                showListener.onFailed(VungleErrorCode.parseShowError(exception),
                    VungleErrorCode.getErrorMessage(exception));
        }

        @Override
        public void onAdViewed(String placementId)
        {
            if (showListener != null)
                showListener.onImpression();
        }
    };

    public VungleRewardedAd(String placementId)
    {
        this.placementId = placementId;
    }

    @Override
    public void loadAd(@NonNull IMediationRewardedLoadListener listener)
    {
        // Fails at once, before touching the tracker, so any load already pending for another call
        // is left alone.
        if (placementId == null || placementId.isEmpty())
        {
            listener.onFailed(AdapterLoadError.ADAPTER_PARAM_FAILURE, "Vungle experienced a load error: PlacementId is empty");
            return;
        }

        // Registered before Vungle.loadAd so a callback that arrives immediately still finds its
        // listener.
        setLoadListener(listener);
        Vungle.loadAd(placementId, loadAdCallback);
    }

    @Override
    public void loadAdForAdm(@NotNull String adm, @NotNull IMediationRewardedLoadListener listener)
    {
        if (placementId == null || placementId.isEmpty())
        {
            listener.onFailed(AdapterLoadError.ADAPTER_PARAM_FAILURE, "Vungle experienced a load error: PlacementId is empty");
            return;
        }

        setLoadListener(listener);
        // Same flow as loadAd, but the bid markup goes with the request.
        Vungle.loadAd(placementId, adm, null, loadAdCallback);
    }

    // A new load for the same placement cancels any pending one.
    private void setLoadListener(@NotNull IMediationRewardedLoadListener listener)
    {
        // For example, two loads in a row for the same placement leave the first listener failed
        // with TOO_MANY_REQUESTS and the second waiting for Vungle's result.
        IMediationRewardedLoadListener lastListener = loadListenerTracker.remove(placementId);
        if (lastListener != null)
        {
            lastListener.onFailed(AdapterLoadError.TOO_MANY_REQUESTS, "Vungle experienced a load error: Load attempt for placementId: "
                + placementId + " has been cancelled due to new load started for the placementId " + placementId + ".");
        }
        loadListenerTracker.put(placementId, listener);
    }

    @Override
    public void showAd(@NonNull IMediationRewardedShowListener listener)
    {
        if (placementId == null || placementId.isEmpty())
        {
            listener.onFailed(ShowError.AD_NOT_LOADED, "Vungle experienced a show error: PlacementId is empty");
            return;
        }

        // If Vungle has nothing ready, the caller gets AD_NOT_LOADED and the stored show listener
        // is left unchanged.
        if (Vungle.canPlayAd(placementId))
        {
            // Replaces any earlier show listener, so later playback events reach only the newest
            // caller.
            showListener = listener;
            Vungle.playAd(placementId, null, playAdCallback);
        }
        else
        {
            listener.onFailed(ShowError.AD_NOT_LOADED, "Ad can't be played");
        }
    }

    @Override
    public void showAdForAdm(@NonNull @NotNull IMediationRewardedShowListener listener, @NonNull @NotNull String adm)
    {
        if (placementId == null || placementId.isEmpty())
        {
            listener.onFailed(ShowError.AD_NOT_LOADED, "Vungle experienced a show error: PlacementId is empty");
            return;
        }

        // Readiness is checked against the same markup that will be played.
        if (Vungle.canPlayAd(placementId, adm))
        {
            showListener = listener;
            Vungle.playAd(placementId, adm, null, playAdCallback);
        }
        else
        {
            listener.onFailed(ShowError.AD_NOT_LOADED, "Ad can't be played");
        }
    }
}
