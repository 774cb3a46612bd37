// Stand-in for the mediation SDK that loads this adapter (no registry serves it): only what the adapter uses.
package com.unity3d.mediation.mediationadapter.rewarded;

import android.content.Context;

public interface IMediationRewardedAd {
    void load(IMediationRewardedLoadListener listener);

    void show(Context context, IMediationRewardedShowListener showListener);

    String getAdSourceInstance();
}
