package com.unity3d.mediation.vungleadapter.vungle;

import androidx.annotation.NonNull;

import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;

/**
 * {@link IVungleRewardedAd} exists as an abstraction of functionality directly provided by the
 * {@link com.vungle.warren.Vungle} class present in the Vungle SDK.
 */
public interface IVungleRewardedAd {

    /**
     * Plain placement load, used when no ad markup is configured.
     */
    void loadAd(@NonNull IMediationRewardedLoadListener listener);

    /**
     * Header bidding load. The same adm should later go to showAdForAdm.
     */
    void loadAdForAdm(@NonNull String adm,
                  @NonNull IMediationRewardedLoadListener listener);

    void showAd(@NonNull IMediationRewardedShowListener showListener);

    /**
     * Show for an ad loaded through loadAdForAdm, using the same markup.
     */
    void showAdForAdm(@NonNull IMediationRewardedShowListener showListener,
                      @NonNull String adm);
}
