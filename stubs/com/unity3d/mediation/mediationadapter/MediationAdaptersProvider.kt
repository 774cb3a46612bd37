// Stand-in for the mediation SDK that loads this adapter (no registry serves it): only what the adapter uses.
package com.unity3d.mediation.mediationadapter

import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAdapter
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAdapter

/**
 * What an ad network's adapter registers with [MediationAdaptersManager].
 */
abstract class MediationAdaptersProvider {
    abstract val adNetwork: AdNetwork
    abstract val initializationAdapter: IMediationInitializationAdapter?
    abstract val interstitialAdAdapter: IMediationInterstitialAdapter?
    abstract val rewardAdAdapter: IMediationRewardedAdapter?
    abstract val adNetworkSdkVersion: String
    abstract val adapterVersion: String
}
