/*
 * Drives the adapter end to end under Robolectric, as a host app would. It starts the adapter
 * through androidx.startup, looks up its provider, initializes with an app id and GDPR consent,
 * and fetches a header-bidding token. It then loads and shows one interstitial and one rewarded
 * ad. Each step gets a fresh CallbackRecorder and then prints what it collected, so the output
 * reads as a log of the adapter's callbacks. Nothing is asserted, so the run fails only if a call
 * throws.
 */
package com.unity3d.mediation.vungleadapter;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.startup.AppInitializer;

import com.unity3d.mediation.ConsentStatus;
import com.unity3d.mediation.DataPrivacyLaw;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;
import com.unity3d.mediation.mediationadapter.MediationAdaptersProvider;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * Starts the adapter as a host app does and plays the mediation SDK's part, printing every
 * callback. Run only by name: see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class VungleAdapterExample {

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        // Registration happens here; without it, the lookup below returns null for the
        // unregistered network and the next line throws.
        AppInitializer.getInstance(context).initializeComponent(VungleInitializer.class);

        MediationAdaptersProvider provider = MediationAdaptersManager.getAdaptersProvider(AdNetwork.VUNGLE);
        System.out.println("registered: " + provider.getAdNetwork() + ", SDK " + provider.getAdNetworkSdkVersion()
                + ", adapter " + provider.getAdapterVersion());

        IMediationInitializationAdapter initializationAdapter = provider.getInitializationAdapter();
        CallbackRecorder initialization = new CallbackRecorder();
        initializationAdapter.initialize(context, initialization, new MediationAdapterConfiguration(
                Map.of("appId", "example-app"), Map.of(DataPrivacyLaw.GDPR, ConsentStatus.GIVEN)));
        // Initialization isn't awaited inside initialize: this print idles the Looper, so the
        // token is requested only after the posted init answer has run.
        print("initialization", initialization);
        CallbackRecorder token = new CallbackRecorder();
        initializationAdapter.getHeaderBiddingToken(context, token);
        print("header-bidding token", token);

        // Each ad configuration carries the app id as well as its placement id, and an empty
        // privacy map.
        IMediationInterstitialAd interstitialAd = provider.getInterstitialAdAdapter().createAd(context,
                new MediationAdapterConfiguration(Map.of("appId", "example-app", "placementId", "interstitial"), Map.of()));
        CallbackRecorder interstitial = new CallbackRecorder();
        interstitialAd.load(interstitial);
        print("interstitial load", interstitial);
        // The load recorder is reused for show, so the next print lists the load callbacks
        // followed by the show callbacks, hence the label.
        interstitialAd.show(context, interstitial);
        print("interstitial load and show", interstitial);

        IMediationRewardedAd rewardedAd = provider.getRewardAdAdapter().createAd(context,
                new MediationAdapterConfiguration(Map.of("appId", "example-app", "placementId", "rewarded"), Map.of()));
        CallbackRecorder rewarded = new CallbackRecorder();
        rewardedAd.load(rewarded);
        print("rewarded load", rewarded);
        rewardedAd.show(context, rewarded);
        print("rewarded load and show", rewarded);
    }

    /** Runs the main Looper until the callbacks have arrived, then prints them. */
    private static void print(String job, CallbackRecorder recorder) {
        // Vungle posts every answer to the main Looper, and none arrives until that Looper is
        // idled. idle() runs every queued task, including tasks that those tasks post.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(job + ": " + recorder.calls);
    }
}
