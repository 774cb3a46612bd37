// Stand-in for the ad network SDK that this adapter wraps (no registry serves it): only what the adapter uses.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, VungleException exception);
}
