package com.unity3d.mediation.vungleadapter.vungle;

import com.unity3d.mediation.mediationadapter.rewarded.IMediationReward;

/**
 * The reward passed to the show listener when Vungle reports that the user earned it.
 */
public class VungleReward implements IMediationReward {
}
