// Stand-in for the mediation SDK that loads this adapter (no registry serves it): only what the adapter uses.
package com.unity3d.mediation.mediationadapter.rewarded;

/** The reward that a rewarded ad's show listener receives. */
public interface IMediationReward {
}
