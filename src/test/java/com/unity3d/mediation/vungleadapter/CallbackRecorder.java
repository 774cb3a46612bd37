/*
 * Records every callback an adapter makes into one list of strings, so a test can compare a whole
 * sequence with a single equality check. One object implements all six listener interfaces, so the
 * same recorder can be handed to load and then to show, and it keeps both phases in arrival order.
 * Each entry is the method name, then the error constant and message for a failure, the token for
 * a token, or the reward's simple class name.
 */
package com.unity3d.mediation.vungleadapter;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.HeaderBiddingTokenError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationReward;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Every listener the adapter calls back, in one: each callback is kept in order, as its name,
 * followed by its error and message or its value where it has one.
 */
class CallbackRecorder implements IMediationInitializationListener, IHeaderBiddingTokenFetchListener,
        IMediationInterstitialLoadListener, IMediationInterstitialShowListener,
        IMediationRewardedLoadListener, IMediationRewardedShowListener {

    /**
     * A plain ArrayList that the tests read directly, after they have idled the main Looper.
     */
    final List<String> calls = new ArrayList<>();

    @Override
    public void onInitialized() {
        calls.add("onInitialized");
    }

    /**
     * All three onFailed overloads write the same "onFailed" prefix, so only the enum constant
     * tells them apart. ADAPTER_PARAM_FAILURE exists in both the initialization and the load
     * error, so those two entries read alike.
     */
    @Override
    public void onFailed(AdapterInitializationError error, String message) {
        calls.add("onFailed " + error + ": " + message);
    }

    @Override
    public void onHeaderBiddingTokenReceived(String token) {
        calls.add("onHeaderBiddingTokenReceived " + token);
    }

    @Override
    public void onHeaderBiddingTokenFailed(HeaderBiddingTokenError error, String message) {
        calls.add("onHeaderBiddingTokenFailed " + error + ": " + message);
    }

    @Override
    public void onLoaded() {
        calls.add("onLoaded");
    }

    @Override
    public void onFailed(AdapterLoadError error, String message) {
        calls.add("onFailed " + error + ": " + message);
    }

    @Override
    public void onShown() {
        calls.add("onShown");
    }

    @Override
    public void onImpression() {
        calls.add("onImpression");
    }

    @Override
    public void onClicked() {
        calls.add("onClicked");
    }

    @Override
    public void onClosed() {
        calls.add("onClosed");
    }

    @Override
    public void onFailed(ShowError error, String message) {
        calls.add("onFailed " + error + ": " + message);
    }

    @Override
    public void onUserRewarded(IMediationReward reward) {
        // Only the reward's class name is kept, which lets the tests expect "onUserRewarded
        // VungleReward"; a null reward throws here.
        calls.add("onUserRewarded " + reward.getClass().getSimpleName());
    }
}
