package com.unity3d.mediation.vungleadapter

import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter
import com.unity3d.mediation.mediationadapter.MediationAdaptersProvider
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAdapter
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAdapter

/**
 * Vungle implementation of {@link MediationAdaptersProvider}
 */
internal class VungleAdaptersProvider : MediationAdaptersProvider() {

    /**
     * {@link AdNetwork} object. Unique identifier to the VungleAds SDK ad network to the application.
     */
    override val adNetwork: AdNetwork
        get() = Companion.adNetwork

    /**
     * Each read builds a new adapter instance, and the same holds for the two getters below.
     * Nothing is cached, so callers get a fresh object every time.
     */
    override val initializationAdapter: IMediationInitializationAdapter?
        get() = VungleInitializationAdapter()

    override val interstitialAdAdapter: IMediationInterstitialAdapter?
        get() = InterstitialAdapter()

    override val rewardAdAdapter: IMediationRewardedAdapter?
        get() = RewardedAdapter()

    /**
     * VungleAds Android SDK version
     */
    override val adNetworkSdkVersion: String
        get() = "6.10.2"

    /**
     * The Vungle adapter version compatible with the supported VungleAds Android SDK
     */
    override val adapterVersion: String
        get() = Companion.adapterVersion

    /**
     * adNetwork sits in the companion so VungleInitializer can read the registration key without
     * first building a provider.
     */
    companion object {
        /**
         * Kept private here and exposed only through the adapterVersion override.
         */
        private const val adapterVersion: String = "0.3.0"

        /**
         * {@link AdNetwork} object. Unique identifier to the VungleAds ad network to the application.
         */
        val adNetwork: AdNetwork = AdNetwork.VUNGLE
    }
}
