// Stand-in for the ad network SDK that this adapter wraps (no registry serves it): only what the adapter uses.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * The SDK's entry point, in process: its state is static, and every callback is posted to the
 * main Looper, the way a service answers later on the main thread.
 */
public final class Vungle {
    public enum Consent {
        OPTED_IN,
        OPTED_OUT
    }

    private static String appId;
    private static boolean initialized;
    private static Consent consentStatus;
    private static String consentMessageVersion;
    private static Consent ccpaStatus;
    /** Loaded ads by placement, each with the markup it was loaded with, or null. */
    private static final Map<String, String> loadedAds = new HashMap<>();

    private Vungle() {}

    /**
     * Any non-empty app id succeeds in this stub, and no server is contacted, unlike the real SDK,
     * which starts by reaching its servers.
     */
    public static void init(String appId, Context context, InitCallback callback) {
        post(() -> {
            if (appId == null || appId.isEmpty()) {
                callback.onError(new VungleException(VungleException.INVALID_APP_ID, "App id is empty"));
                return;
            }
            Vungle.appId = appId;
            initialized = true;
            callback.onSuccess();
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void updateConsentStatus(Consent consent, String consentMessageVersion) {
        consentStatus = consent;
        Vungle.consentMessageVersion = consentMessageVersion;
    }

    public static Consent getConsentStatus() {
        return consentStatus;
    }

    public static String getConsentMessageVersion() {
        return consentMessageVersion;
    }

    public static void updateCCPAStatus(Consent consent) {
        ccpaStatus = consent;
    }

    public static Consent getCCPAStatus() {
        return ccpaStatus;
    }

    /** Null before init; after it, a token made from the app id. */
    public static String getAvailableBidTokens(Context context) {
        return initialized ? UUID.nameUUIDFromBytes(appId.getBytes(StandardCharsets.UTF_8)).toString() : null;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        loadAd(placementId, null, null, callback);
    }

    /**
     * Once initialized, this stub loads any placement id and fetches nothing, unlike the real SDK,
     * which reports an error for a placement not set up for the app.
     */
    public static void loadAd(String placementId, String adm, AdConfig config, LoadAdCallback callback) {
        post(() -> {
            if (!initialized) {
                callback.onError(placementId, new VungleException(VungleException.NOT_INITIALIZED, "SDK is not initialized"));
                return;
            }
            loadedAds.put(placementId, adm);
            callback.onAdLoad(placementId);
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loadedAds.containsKey(placementId);
    }

    /** True only for an ad loaded with the same markup. */
    public static boolean canPlayAd(String placementId, String adm) {
        return canPlayAd(placementId) && Objects.equals(loadedAds.get(placementId), adm);
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        play(placementId, canPlayAd(placementId), callback);
    }

    public static void playAd(String placementId, String adm, AdConfig config, PlayAdCallback callback) {
        play(placementId, canPlayAd(placementId, adm), callback);
    }

    /** A played ad is used up: another show needs another load. */
    private static void play(String placementId, boolean playable, PlayAdCallback callback) {
        if (!playable) {
            post(() -> callback.onError(placementId,
                    new VungleException(VungleException.NO_AD_AVAILABLE, "No ad loaded for " + placementId)));
            return;
        }
        loadedAds.remove(placementId);
        post(() -> {
            callback.onAdStart(placementId);
            callback.onAdViewed(placementId);
            callback.onAdRewarded(placementId);
            callback.onAdEnd(placementId, true, false);
            callback.onAdEnd(placementId);
        });
    }

    /** Forgets all state, as a new process would: for tests' own use. */
    public static void reset() {
        appId = null;
        initialized = false;
        consentStatus = null;
        consentMessageVersion = null;
        ccpaStatus = null;
        loadedAds.clear();
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
