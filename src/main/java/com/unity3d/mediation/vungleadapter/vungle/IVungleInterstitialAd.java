package com.unity3d.mediation.vungleadapter.vungle;

import androidx.annotation.NonNull;

import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener;

/**
 * {@link IVungleInterstitialAd} exists as an abstraction of functionality directly provided by the
 * {@link com.vungle.warren.Vungle} class present in the Vungle SDK.
 */
public interface IVungleInterstitialAd {

    /**
     * Plain placement load, used when no ad markup is configured.
     */
    void loadAd(@NonNull IMediationInterstitialLoadListener listener);

    /**
     * Header bidding load. The same adm should later go to showAdForAdm.
     */
    void loadAdForAdm(@NonNull String adm,
                    @NonNull IMediationInterstitialLoadListener listener);

    void showAd(@NonNull IMediationInterstitialShowListener showListener);

    /**
     * Show for an ad loaded through loadAdForAdm, using the same markup.
     */
    void showAdForAdm(@NonNull IMediationInterstitialShowListener showListener,
                      @NonNull String adm);
}
