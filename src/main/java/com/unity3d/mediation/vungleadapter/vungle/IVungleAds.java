package com.unity3d.mediation.vungleadapter.vungle;

import android.content.Context;

import androidx.annotation.NonNull;

import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;

/**
 * {@link IVungleAds} exists as an abstraction of functionality directly provided by the
 * {@link com.vungle.warren.Vungle} class present in the Vungle SDK.
 */
public interface IVungleAds {

    /**
     * The shared implementation calls back at once if the SDK is already initialized. Otherwise it
     * queues the listener until init reports back.
     */
    void initialize(@NonNull Context context,
                    @NonNull InitializationRequestData initializationRequestData,
                    @NonNull IMediationInitializationListener initializationListener);

    boolean isSdkInitialized();

    /**
     * Never null. placementId may be null; the returned ad checks it when loading and showing.
     */
    @NonNull
    IVungleInterstitialAd createInterstitial(String placementId);

    @NonNull
    IVungleRewardedAd createRewarded(String placementId);
}
