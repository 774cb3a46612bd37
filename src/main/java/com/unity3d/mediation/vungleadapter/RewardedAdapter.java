/*
 * Adapts the Vungle SDK to the mediation rewarded interface. createAd reads the placement id, the
 * optional ad markup and the initialization data once, and gets one rewarded ad object from the
 * IVungleAds wrapper. The returned ad's load and show both go through that object. Load
 * initializes the SDK first when needed, then loads. A null markup means plain placement calls;
 * otherwise the header-bidding calls are used for both load and show.
 */
package com.unity3d.mediation.vungleadapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAdapter;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;
import com.unity3d.mediation.vungleadapter.vungle.IVungleAds;
import com.unity3d.mediation.vungleadapter.vungle.IVungleRewardedAd;
import com.unity3d.mediation.vungleadapter.vungle.InitializationRequestData;
import com.unity3d.mediation.vungleadapter.vungle.VungleAds;

/**
 * Rewarded adapter implementation of Vungle.
 */
public class RewardedAdapter implements IMediationRewardedAdapter {

    private final IVungleAds vungleAds;

    /**
     * Default constructor for {@link RewardedAdapter}.
     */
    public RewardedAdapter() {
        // Shares the single VungleAds instance, and with it one initialization queue, across all
        // adapters made this way.
        this(VungleAds.vungleAds);
    }

    /**
     * @param vungleAds The Vungle SDK wrapper.
     */
    RewardedAdapter(@NonNull IVungleAds vungleAds) {
        this.vungleAds = vungleAds;
    }

    @NonNull
    @Override
    public IMediationRewardedAd createAd(@NonNull Context context,
                                         @NonNull MediationAdapterConfiguration configuration) {
        // Captured now, so the app id and consent sent at a later initialization are the ones the
        // configuration holds at creation.
        InitializationRequestData initializationRequest = InitializationRequestData.create(configuration);
        final String placementId = configuration.getAdapterParameter("placementId");
        final String adm = configuration.getAdapterParameter("adm");

        // The same object is reused by every load and show of the returned ad.
        IVungleRewardedAd rewardedAd = vungleAds.createRewarded(placementId);
        return new IMediationRewardedAd() {
            @Override
            public void load(@NonNull IMediationRewardedLoadListener listener) {
                if (vungleAds.isSdkInitialized()) {
                    loadAd(adm, listener);
                } else {
                    // The listener resumes the load once the SDK reports success; with VungleAds,
                    // concurrent callers wait on the same init.
                    vungleAds.initialize(
                            context,
                            initializationRequest,
                            new IMediationInitializationListener() {
                                @Override
                                public void onInitialized() {
                                    loadAd(adm, listener);
                                }

                                @Override
                                public void onFailed(AdapterInitializationError error, String reason) {
                                    // Initialization failure is reported to the load listener as
                                    // INITIALIZATION_ERROR; no ad request follows.
                                    listener.onFailed(AdapterLoadError.INITIALIZATION_ERROR,
                                            "Vungle experienced a load error: " + error + " : " + reason);
                                }
                            }
                    );
                }
            }

            @Override
            public void show(@NonNull Context context,
                             @NonNull IMediationRewardedShowListener showListener) {
                if (adm == null) {
                    rewardedAd.showAd(showListener);
                } else {
                    rewardedAd.showAdForAdm(showListener, adm);
                }
            }

            @NonNull
            @Override
            public String getAdSourceInstance() {
                // An absent placement id becomes an empty string, keeping the non-null contract.
                return placementId != null ? placementId : "";
            }

            private void loadAd(@Nullable String adm, @NonNull IMediationRewardedLoadListener listener) {
                if (adm == null) {
                    rewardedAd.loadAd(listener);
                } else {
                    rewardedAd.loadAdForAdm(adm, listener);
                }
            }
        };
    }
}
