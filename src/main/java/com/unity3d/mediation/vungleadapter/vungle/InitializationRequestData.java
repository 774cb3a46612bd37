package com.unity3d.mediation.vungleadapter.vungle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.unity3d.mediation.ConsentStatus;
import com.unity3d.mediation.DataPrivacyLaw;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.vungle.warren.Vungle;

import java.util.Map;

/**
 * The initialization data for Vungle.
 *
 * The data class is needed to initialize the Vungle SDK. Consent information is
 * passed directly to the Vungle SDK.
 */
public class InitializationRequestData {
    /**
     * Passed to Vungle.init. The other fields may be null.
     */
    private final String appId;
    /**
     * Null means no GDPR status is sent to the SDK.
     */
    private final Vungle.Consent gdprConsent;
    private final String gdprConsentVersion;
    /**
     * Null means no CCPA status is sent to the SDK.
     */
    private final Vungle.Consent ccpaConsent;
    private final String adm;

    /**
     * Class constructor.
     * @param appId The Vungle app id.
     * @param gdprConsent The value of the GDPR consent.
     * @param gdprConsentVersion The version of the GDPR consent.
     * @param ccpaConsent The value of the CCPA consent.
     * @param adm The ADM data for header bidding.
     */
    public InitializationRequestData(@NonNull String appId,
                                     @Nullable Vungle.Consent gdprConsent,
                                     @Nullable String gdprConsentVersion,
                                     @Nullable Vungle.Consent ccpaConsent,
                                     @Nullable String adm) {
        this.appId = appId;
        this.gdprConsent = gdprConsent;
        this.gdprConsentVersion = gdprConsentVersion;
        this.ccpaConsent = ccpaConsent;
        this.adm = adm;
    }

    @NonNull
    public String getAppId() {
        return appId;
    }

    @Nullable
    public Vungle.Consent getGdprConsent() {
        return gdprConsent;
    }

    @Nullable
    public String getGdprConsentVersion() {
        return gdprConsentVersion;
    }

    @Nullable
    public Vungle.Consent getCcpaConsent() {
        return ccpaConsent;
    }

    @Nullable
    public String getAdm() {
        return adm;
    }

    /**
     * Construct an initialization request based on the adapter configuration.
     *
     * @param adapterConfiguration The configuration information relevant for initialization.
     * @return The data used during Vungle SDK initialization.
     */
    public static InitializationRequestData create(MediationAdapterConfiguration adapterConfiguration) {
        // Must not be null, since get is called on it directly. A law with no entry yields a null
        // consent.
        Map<DataPrivacyLaw, ConsentStatus> privacyLaw = adapterConfiguration.getPrivacyLawParameters();

        String appId = adapterConfiguration.getAdapterParameter("appId");
        Vungle.Consent gdprConsent = getConsentStatus(privacyLaw.get(DataPrivacyLaw.GDPR));
        Vungle.Consent ccpaConsent = getConsentStatus(privacyLaw.get(DataPrivacyLaw.CCPA));
        String adm = adapterConfiguration.getAdapterParameter("adm");

        // The GDPR consent version is always the fixed string "1.0.0", whatever the configuration
        // holds.
        return new InitializationRequestData(appId, gdprConsent, "1.0.0", ccpaConsent, adm);
    }

    /**
     * Helper method for mapping {@link ConsentStatus} objects to {@link com.vungle.warren.Vungle.Consent} objects.
     *
     * @param consent The consent status to map.
     * @return The mapped {@link com.vungle.warren.Vungle.Consent} object.
     */
    @Nullable
    private static Vungle.Consent getConsentStatus(@Nullable ConsentStatus consent) {
        // No status recorded for this law, so the SDK's consent for it is left untouched.
        if (consent == null)
            return null;

        // Only GIVEN and DENIED map to a Vungle value. Any other status falls through to null, and
        // nothing is sent for it.
        switch (consent) {
            case GIVEN:
                return Vungle.Consent.OPTED_IN;
            case DENIED:
                return Vungle.Consent.OPTED_OUT;
        }
        return null;
    }
}
