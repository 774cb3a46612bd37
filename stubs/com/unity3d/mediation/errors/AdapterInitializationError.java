// Stand-in for the mediation SDK that loads this adapter (no registry serves it): only what the adapter uses.
package com.unity3d.mediation.errors;

public enum AdapterInitializationError {
    ADAPTER_PARAM_FAILURE,
    ADAPTER_AD_NETWORK_ERROR
}
