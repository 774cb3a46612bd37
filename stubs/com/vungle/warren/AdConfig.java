// Stand-in for the ad network SDK that this adapter wraps (no registry serves it): only what the adapter uses.
package com.vungle.warren;

/** Options of a load or a play; the adapter passes none. */
public class AdConfig {
}
