package com.unity3d.mediation.vungleadapter.vungle;

import android.content.Context;

import androidx.annotation.NonNull;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

/**
 * {@link VungleAds} exists as an abstraction of functionality directly provided by the
 * {@link com.vungle.warren.Vungle} class present in the Vungle SDK.
 */
public class VungleAds implements IVungleAds {

    /**
     * Single shared instance. The initializing flag and the listener queue only coordinate callers
     * that use this instance.
     */
    public static final VungleAds vungleAds = new VungleAds();
    /**
     * Null until the first init starts, true while Vungle.init runs, and false once it reports
     * success or error.
     */
    private final AtomicReference<Boolean> initializing = new AtomicReference<>();
    /**
     * Listeners waiting for the running init. The queue is drained on success and on error.
     */
    private final ConcurrentLinkedQueue<IMediationInitializationListener> listenerList = new ConcurrentLinkedQueue<>();

    /**
     * Initialize the Vungle SDK.
     *
     * Initialize the Vungle SDK based on data sourced from the request data container class.
     *
     * @param context The context that launched the method call.
     * @param initializationRequestData The initialization data for the Vungle SDK.
     * @param initializationListener {@link IMediationInitializationListener} for notifying the status of initialization.
     */
    public void initialize(@NonNull Context context,
                           @NonNull InitializationRequestData initializationRequestData,
                           @NonNull IMediationInitializationListener initializationListener) {
        // Runs before the initialized check, so consent changes reach the SDK on every call, even
        // after init has finished.
        setPrivacySettings(initializationRequestData);
        if (isSdkInitialized()) {
            initializationListener.onInitialized();
            return;

        }
        // Queued before the initializing check, so a caller arriving during a running init is
        // called back together with the first caller.
        listenerList.add(initializationListener);

        // Checked and set under one lock, so of two concurrent callers only one starts the init.
        synchronized (this) {
            if (isInitializing()) {
                return;
            }
            initializing.set(true);
        }
        // The application context is passed so the SDK does not hold on to the calling Activity.
        Vungle.init(initializationRequestData.getAppId(), context.getApplicationContext(), new InitCallback() {
            @Override
            public void onSuccess() {
                notifyInitializationSuccess();
            }

            @Override
            public void onError(VungleException exception) {
                notifyInitializationError(exception);
            }

            // Auto-cached ad notices are ignored.
            @Override
            public void onAutoCacheAdAvailable(String placementReferenceID) {

            }
        });
    }

    private boolean isInitializing(){
        // A null value (init never started) counts as not initializing.
        Boolean value = initializing.get();
        return value != null && value;
    }

    private void notifyInitializationSuccess() {
        // Cleared before the queue is drained: a caller that still finds it set is drained below,
        // and one that finds it cleared starts a new init, so none is left waiting.
        initializing.set(false);
        while (!listenerList.isEmpty()) {
            // poll can return null if another thread emptied the queue between isEmpty and poll.
            IMediationInitializationListener listener = listenerList.poll();
            if (listener != null) {
                listener.onInitialized();
            }
        }
    }

    private void notifyInitializationError(VungleException exception) {
        initializing.set(false);
        while (!listenerList.isEmpty()) {
            IMediationInitializationListener listener = listenerList.poll();
            if (listener != null) {
                // Every waiting listener receives the same ADAPTER_AD_NETWORK_ERROR with the
                // exception's message.
                listener.onFailed(AdapterInitializationError.ADAPTER_AD_NETWORK_ERROR, exception.getLocalizedMessage());
            }
        }
    }
    /**
     * Set the SDK privacy settings.
     *
     * @param initializationRequestData The initialization data for the Vungle SDK.
     */
    private void setPrivacySettings(@NonNull InitializationRequestData initializationRequestData) {
        if (initializationRequestData.getGdprConsent() != null) {
            // The GDPR status is always sent together with its version string.
            Vungle.updateConsentStatus(initializationRequestData.getGdprConsent(), initializationRequestData.getGdprConsentVersion());
        }
        if (initializationRequestData.getCcpaConsent() != null) {
            Vungle.updateCCPAStatus(initializationRequestData.getCcpaConsent());
        }
    }

    /**
     * Checks if the Vungle SDK's completed initialization or not.
     *
     * @return True if the Vungle SDK has been initialized, false otherwise.
     */
    public boolean isSdkInitialized() {
        // Reads the SDK's own state, not the local initializing flag.
        return Vungle.isInitialized();
    }

    @NonNull
    @Override
    public IVungleInterstitialAd createInterstitial(String placementId) {
        return new VungleInterstitialAd(placementId);
    }

    @NonNull
    @Override
    public IVungleRewardedAd createRewarded(String placementId) {
        return new VungleRewardedAd(placementId);
    }
}
