// Stand-in for the mediation SDK that loads this adapter (no registry serves it): only what the adapter uses.
package com.unity3d.mediation;

public enum DataPrivacyLaw {
    GDPR,
    CCPA
}
