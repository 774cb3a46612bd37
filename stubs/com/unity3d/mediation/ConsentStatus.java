// Stand-in for the mediation SDK that loads this adapter (no registry serves it): only what the adapter uses.
package com.unity3d.mediation;

public enum ConsentStatus {
    GIVEN,
    DENIED,
    /** Neither given nor denied yet: maps to no consent of the ad network. */
    NOT_DETERMINED
}
