/*
 * Checks the adapter against the in-process Vungle class: registration and versions,
 * initialization with consent mapping, and header-bidding tokens. It also covers interstitial and
 * rewarded load and show, with and without bid markup, parameter checks, overlapping requests and
 * error-code mapping. Before each test, Vungle's static state is wiped and the adapter is started
 * again, so tests can't see one another's loaded ads or consent. Vungle posts its answers to the
 * main Looper, so a test must call idle() before reading a recorder that waits on them. An
 * assertion made without idling pins a callback that the adapter delivers synchronously.
 */
package com.unity3d.mediation.vungleadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.startup.AppInitializer;

import com.unity3d.mediation.ConsentStatus;
import com.unity3d.mediation.DataPrivacyLaw;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;
import com.unity3d.mediation.mediationadapter.MediationAdaptersProvider;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.vungleadapter.vungle.VungleErrorCode;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter as its host joins it: androidx.startup registers it, the provider comes from
 * MediationAdaptersManager, and its adapters reach the SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VungleAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private MediationAdaptersProvider provider;

    @Before
    public void startAdapter() {
        // Vungle keeps its state in statics that outlive the test instance. Without this reset, an
        // earlier test's init, consent or loaded ads would leak in; noTokenBeforeInit, for
        // example, would get a token.
        Vungle.reset();
        AppInitializer.getInstance(context).initializeComponent(VungleInitializer.class);
        provider = MediationAdaptersManager.getAdaptersProvider(AdNetwork.VUNGLE);
    }

    @Test
    public void registersProviderForVungle() {
        assertEquals(AdNetwork.VUNGLE, provider.getAdNetwork());
        // Pins the reported versions, so changing either in the adapter means changing these
        // strings.
        assertEquals("6.10.2", provider.getAdNetworkSdkVersion());
        assertEquals("0.3.0", provider.getAdapterVersion());
        // Each getter must build a new adapter on every call; a cached instance fails these
        // assertNotSame checks.
        assertNotSame(provider.getInitializationAdapter(), provider.getInitializationAdapter());
        assertNotSame(provider.getInterstitialAdAdapter(), provider.getInterstitialAdAdapter());
        assertNotSame(provider.getRewardAdAdapter(), provider.getRewardAdAdapter());
    }

    @Test
    public void initializesWithAppIdAndPassesConsent() {
        CallbackRecorder listener = new CallbackRecorder();
        provider.getInitializationAdapter().initialize(context, listener, new MediationAdapterConfiguration(
                Map.of("appId", "app"),
                Map.of(DataPrivacyLaw.GDPR, ConsentStatus.GIVEN, DataPrivacyLaw.CCPA, ConsentStatus.DENIED)));
        // onInitialized comes from Vungle's posted init answer, so it is recorded only after
        // idling.
        idle();

        assertEquals(List.of("onInitialized"), listener.calls);
        // GDPR GIVEN must reach Vungle as OPTED_IN with consent message version "1.0.0", and CCPA
        // DENIED must reach it as OPTED_OUT.
        assertEquals(Vungle.Consent.OPTED_IN, Vungle.getConsentStatus());
        assertEquals("1.0.0", Vungle.getConsentMessageVersion());
        assertEquals(Vungle.Consent.OPTED_OUT, Vungle.getCCPAStatus());
    }

    @Test
    public void fetchesHeaderBiddingTokenAfterInit() {
        initialize("app");
        CallbackRecorder listener = new CallbackRecorder();
        // There is no idle after the fetch, so the token callback must arrive synchronously;
        // getAvailableBidTokens answers at once.
        provider.getInitializationAdapter().getHeaderBiddingToken(context, listener);

        // The expected token is read back from Vungle, where it is a UUID made from "app", so the
        // test doesn't depend on its format.
        String token = Vungle.getAvailableBidTokens(context);
        assertNotNull(token);
        assertEquals(List.of("onHeaderBiddingTokenReceived " + token), listener.calls);
    }

    @Test
    public void interstitialInitializesLoadsAndShows() {
        // Vungle plays an ad as start, viewed, rewarded, end with flags, then end. Only one
        // onClosed is expected although both onAdEnd overloads are called, so the adapter must
        // close on just one of them. No onClicked is expected, and isCTAClicked is false.
        List<String> shownCalls = List.of("onShown", "onImpression", "onClosed");
        IMediationInterstitialAd ad = provider.getInterstitialAdAdapter().createAd(context, config("app", "inter", null));
        CallbackRecorder loaded = new CallbackRecorder();
        // Nothing is initialized first, so load must start the SDK itself with the configured app
        // id; isInitialized checks that it did.
        ad.load(loaded);
        idle();
        assertTrue(Vungle.isInitialized());
        assertEquals(List.of("onLoaded"), loaded.calls);
        // getAdSourceInstance reports the placement id.
        assertEquals("inter", ad.getAdSourceInstance());

        CallbackRecorder shown = new CallbackRecorder();
        ad.show(context, shown);
        idle();
        assertEquals(shownCalls, shown.calls);

        // A non-null adm makes a bidding ad. The first show removed "inter" from Vungle's loaded
        // ads, so canPlayAd("inter", "markup") holds only if this load passed the markup on.
        IMediationInterstitialAd bid = provider.getInterstitialAdAdapter().createAd(context, config("app", "inter", "markup"));
        CallbackRecorder bidListener = new CallbackRecorder();
        bid.load(bidListener);
        idle();
        assertTrue(Vungle.canPlayAd("inter", "markup"));
        CallbackRecorder bidShown = new CallbackRecorder();
        bid.show(context, bidShown);
        idle();
        assertEquals(shownCalls, bidShown.calls);
    }

    @Test
    public void rewardedInitializesLoadsShowsAndRewards() {
        // The same play sequence must give a rewarded ad an extra onUserRewarded, carrying a
        // VungleReward, between impression and close.
        List<String> rewardedCalls = List.of("onShown", "onImpression", "onUserRewarded VungleReward", "onClosed");
        IMediationRewardedAd ad = provider.getRewardAdAdapter().createAd(context, config("app", "reward", null));
        CallbackRecorder loaded = new CallbackRecorder();
        ad.load(loaded);
        idle();
        assertTrue(Vungle.isInitialized());
        assertEquals(List.of("onLoaded"), loaded.calls);
        assertEquals("reward", ad.getAdSourceInstance());

        CallbackRecorder shown = new CallbackRecorder();
        ad.show(context, shown);
        idle();
        assertEquals(rewardedCalls, shown.calls);

        IMediationRewardedAd bid = provider.getRewardAdAdapter().createAd(context, config("app", "reward", "markup"));
        CallbackRecorder bidListener = new CallbackRecorder();
        bid.load(bidListener);
        idle();
        assertTrue(Vungle.canPlayAd("reward", "markup"));
        CallbackRecorder bidShown = new CallbackRecorder();
        bid.show(context, bidShown);
        idle();
        assertEquals(rewardedCalls, bidShown.calls);
    }

    @Test
    public void missingAppIdFails() {
        CallbackRecorder interstitial = new CallbackRecorder();
        CallbackRecorder rewarded = new CallbackRecorder();
        // With no app id, loading can't get the SDK started, so each load must report
        // INITIALIZATION_ERROR once the Looper is idled.
        provider.getInterstitialAdAdapter().createAd(context, config(null, "inter", null)).load(interstitial);
        provider.getRewardAdAdapter().createAd(context, config(null, "reward", null)).load(rewarded);
        idle();
        assertFailed(interstitial, "onFailed " + AdapterLoadError.INITIALIZATION_ERROR);
        assertFailed(rewarded, "onFailed " + AdapterLoadError.INITIALIZATION_ERROR);

        CallbackRecorder missing = new CallbackRecorder();
        // There is no idle here, so a missing app id must be rejected synchronously with
        // ADAPTER_PARAM_FAILURE.
        provider.getInitializationAdapter().initialize(context, missing, config(null, null, null));
        assertFailed(missing, "onFailed ADAPTER_PARAM_FAILURE");

        initialize("app");
        CallbackRecorder empty = new CallbackRecorder();
        // An empty app id is rejected the same way, even after the SDK was started with "app", so
        // the check doesn't rest on the init state.
        provider.getInitializationAdapter().initialize(context, empty, config("", null, null));
        assertFailed(empty, "onFailed ADAPTER_PARAM_FAILURE");
    }

    @Test
    public void secondInitializeWhileRunningIsCalledBackToo() {
        IMediationInitializationAdapter adapter = provider.getInitializationAdapter();
        CallbackRecorder first = new CallbackRecorder();
        CallbackRecorder second = new CallbackRecorder();
        adapter.initialize(context, first, config("app", null, null));
        // The second call comes before the first init has answered. After a single idle, each
        // listener must hold exactly one onInitialized.
        adapter.initialize(context, second, config("app", null, null));
        idle();

        assertEquals(List.of("onInitialized"), first.calls);
        assertEquals(List.of("onInitialized"), second.calls);
    }

    @Test
    public void noTokenBeforeInit() {
        CallbackRecorder listener = new CallbackRecorder();
        // Without init, Vungle has no token (null), and the adapter must report NO_TOKEN at once.
        provider.getInitializationAdapter().getHeaderBiddingToken(context, listener);
        assertFailed(listener, "onHeaderBiddingTokenFailed NO_TOKEN");
    }

    @Test
    public void placementRules() {
        initialize("app");
        String notLoaded = "onFailed " + ShowError.AD_NOT_LOADED;

        IMediationInterstitialAd noPlacement = provider.getInterstitialAdAdapter().createAd(context, config("app", null, null));
        CallbackRecorder interstitial = new CallbackRecorder();
        // A null placement must make load fail synchronously with ADAPTER_PARAM_FAILURE, and the
        // show after it with AD_NOT_LOADED, all without idling.
        noPlacement.load(interstitial);
        noPlacement.show(context, interstitial);
        // With no placement set, getAdSourceInstance gives "" rather than null.
        assertEquals("", noPlacement.getAdSourceInstance());
        assertTrue(interstitial.calls.get(0).startsWith("onFailed " + AdapterLoadError.ADAPTER_PARAM_FAILURE));
        assertTrue(interstitial.calls.get(1).startsWith(notLoaded));

        // An empty placement id counts as missing, just like null.
        IMediationRewardedAd noRewardedPlacement = provider.getRewardAdAdapter().createAd(context, config("app", "", null));
        CallbackRecorder rewarded = new CallbackRecorder();
        noRewardedPlacement.load(rewarded);
        noRewardedPlacement.show(context, rewarded);
        assertTrue(rewarded.calls.get(0).startsWith("onFailed " + AdapterLoadError.ADAPTER_PARAM_FAILURE));
        assertTrue(rewarded.calls.get(1).startsWith(notLoaded));

        CallbackRecorder nothingLoaded = new CallbackRecorder();
        // These fresh ads were never loaded. The expected message isn't Vungle's "No ad loaded
        // for" text, and no idle is run, so the adapter must refuse the show itself.
        provider.getInterstitialAdAdapter().createAd(context, config("app", "inter", null)).show(context, nothingLoaded);
        provider.getRewardAdAdapter().createAd(context, config("app", "reward", null)).show(context, nothingLoaded);
        assertEquals(List.of(notLoaded + ": Ad can't be played", notLoaded + ": Ad can't be played"), nothingLoaded.calls);
    }

    @Test
    public void secondLoadOnOnePlacementCancelsTheFirst() {
        initialize("app");
        CallbackRecorder first = new CallbackRecorder();
        CallbackRecorder second = new CallbackRecorder();
        provider.getInterstitialAdAdapter().createAd(context, config("app", "inter", null)).load(first);
        // Two ads on the same placement "inter": the earlier listener must get TOO_MANY_REQUESTS,
        // and the later one must get onLoaded.
        provider.getInterstitialAdAdapter().createAd(context, config("app", "inter", null)).load(second);
        CallbackRecorder firstRewarded = new CallbackRecorder();
        IMediationRewardedAd rewarded = provider.getRewardAdAdapter().createAd(context, config("app", "reward", null));
        rewarded.load(firstRewarded);
        // Two loads on one rewarded ad follow the same rule. second is reused here, so after
        // idling it holds both the interstitial's and the rewarded ad's onLoaded.
        rewarded.load(second);
        idle();

        assertFailed(first, "onFailed " + AdapterLoadError.TOO_MANY_REQUESTS);
        assertFailed(firstRewarded, "onFailed " + AdapterLoadError.TOO_MANY_REQUESTS);
        assertEquals(List.of("onLoaded", "onLoaded"), second.calls);
    }

    @Test
    public void errorCodesMapToMediationErrors() {
        assertEquals(AdapterLoadError.NO_FILL, VungleErrorCode.parseLoadError(new VungleException(1, "")));
        assertEquals(AdapterLoadError.TOO_MANY_REQUESTS, VungleErrorCode.parseLoadError(new VungleException(8, "")));
        assertEquals(AdapterLoadError.ADAPTER_AD_NETWORK_ERROR, VungleErrorCode.parseLoadError(new VungleException(11, "")));
        // For shows, codes 1, 11, 19, 23 and 24 all count as not loaded, and 8 counts as a network
        // error. Code 8 therefore maps to TOO_MANY_REQUESTS for a load but to AD_NETWORK_ERROR for
        // a show.
        for (int code : new int[] {1, 11, 19, 23, 24}) {
            assertEquals(ShowError.AD_NOT_LOADED, VungleErrorCode.parseShowError(new VungleException(code, "")));
        }
        assertEquals(ShowError.AD_NETWORK_ERROR, VungleErrorCode.parseShowError(new VungleException(8, "")));
        assertEquals("Vungle error with code (8) and message (x)",
                VungleErrorCode.getErrorMessage(new VungleException(8, "x")));
    }

    @Test
    public void undeterminedConsentSendsNothing() {
        // NOT_DETERMINED for both laws must leave Vungle's consent untouched, so both getters keep
        // the null that reset() left.
        provider.getInitializationAdapter().initialize(context, new CallbackRecorder(), new MediationAdapterConfiguration(
                Map.of("appId", "app"),
                Map.of(DataPrivacyLaw.GDPR, ConsentStatus.NOT_DETERMINED, DataPrivacyLaw.CCPA, ConsentStatus.NOT_DETERMINED)));
        idle();

        assertNull(Vungle.getConsentStatus());
        assertNull(Vungle.getCCPAStatus());
    }

    /**
     * Starts the SDK through the adapter with a throwaway listener, and idles so the posted init
     * answer has run before the caller continues.
     */
    private void initialize(String appId) {
        provider.getInitializationAdapter().initialize(context, new CallbackRecorder(), config(appId, null, null));
        idle();
    }

    private static MediationAdapterConfiguration config(String appId, String placementId, String adm) {
        // A HashMap rather than Map.of, because Map.of rejects null values. The tests pass null to
        // mean a parameter is absent, and getAdapterParameter returns null for it, as it does for
        // an unset key.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("appId", appId);
        parameters.put("placementId", placementId);
        parameters.put("adm", adm);
        return new MediationAdapterConfiguration(parameters, Map.of());
    }

    /** One callback only, a failure whose error and message begin as given. */
    private static void assertFailed(CallbackRecorder listener, String failure) {
        assertEquals(1, listener.calls.size());
        // The recorded entry doubles as the assertion message, so a failure shows what actually
        // arrived.
        assertTrue(listener.calls.get(0), listener.calls.get(0).startsWith(failure));
    }

    /**
     * Every test needs this before reading callbacks: Vungle's answers stay queued until it runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
