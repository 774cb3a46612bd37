// Stand-in for the mediation SDK that loads this adapter (no registry serves it): only what the adapter uses.
package com.unity3d.mediation.mediationadapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the adapters' provider of each ad network, as adapters register them. */
public final class MediationAdaptersManager {
    private static final Map<AdNetwork, MediationAdaptersProvider> providers = new ConcurrentHashMap<>();

    private MediationAdaptersManager() {}

    public static void registerAdNetwork(AdNetwork adNetwork, MediationAdaptersProvider provider) {
        providers.put(adNetwork, provider);
    }

    /** The provider registered for the network, or null where none is. */
    public static MediationAdaptersProvider getAdaptersProvider(AdNetwork adNetwork) {
        return providers.get(adNetwork);
    }
}
