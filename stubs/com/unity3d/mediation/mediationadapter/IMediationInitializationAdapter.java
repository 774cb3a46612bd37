// Stand-in for the mediation SDK that loads this adapter (no registry serves it): only what the adapter uses.
package com.unity3d.mediation.mediationadapter;

import android.content.Context;

public interface IMediationInitializationAdapter {
    void initialize(Context context, IMediationInitializationListener listener,
                    MediationAdapterConfiguration parameters);

    void getHeaderBiddingToken(Context context, IHeaderBiddingTokenFetchListener listener);
}
