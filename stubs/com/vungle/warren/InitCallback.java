// Stand-in for the ad network SDK that this adapter wraps (no registry serves it): only what the adapter uses.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface InitCallback {
    void onSuccess();

    void onError(VungleException exception);

    void onAutoCacheAdAvailable(String placementId);
}
