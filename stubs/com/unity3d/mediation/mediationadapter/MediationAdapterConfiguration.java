// Stand-in for the mediation SDK that loads this adapter (no registry serves it): only what the adapter uses.
package com.unity3d.mediation.mediationadapter;

import androidx.annotation.NonNull;

import com.unity3d.mediation.ConsentStatus;
import com.unity3d.mediation.DataPrivacyLaw;

import java.util.Map;

/**
 * What the mediation SDK hands an adapter: its parameters ("appId", "placementId", "adm") and
 * the consent status of each privacy law.
 */
public class MediationAdapterConfiguration {
    private final Map<String, String> adapterParameters;
    private final Map<DataPrivacyLaw, ConsentStatus> privacyLawParameters;

    public MediationAdapterConfiguration(@NonNull Map<String, String> adapterParameters,
                                         @NonNull Map<DataPrivacyLaw, ConsentStatus> privacyLawParameters) {
        this.adapterParameters = adapterParameters;
        this.privacyLawParameters = privacyLawParameters;
    }

    /** The parameter's value, or null where it is not given. */
    public String getAdapterParameter(String key) {
        return adapterParameters.get(key);
    }

    /** Never null: a law with no entry has no status. */
    @NonNull
    public Map<DataPrivacyLaw, ConsentStatus> getPrivacyLawParameters() {
        return privacyLawParameters;
    }
}
