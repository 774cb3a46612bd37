// Stand-in for the mediation SDK that loads this adapter (no registry serves it): only what the adapter uses.
package com.unity3d.mediation.errors;

public enum AdapterLoadError {
    ADAPTER_PARAM_FAILURE,
    ADAPTER_AD_NETWORK_ERROR,
    INITIALIZATION_ERROR,
    NO_FILL,
    TOO_MANY_REQUESTS
}
