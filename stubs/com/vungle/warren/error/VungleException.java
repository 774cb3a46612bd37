// Stand-in for the ad network SDK that this adapter wraps (no registry serves it): only what the adapter uses.
package com.vungle.warren.error;

/** A failure of the SDK, with a code from the constants below. */
public class VungleException extends Exception {
    public static final int NO_AD_AVAILABLE = 1;
    public static final int INVALID_APP_ID = 2;
    public static final int NOT_INITIALIZED = 3;

    private final int exceptionCode;

    public VungleException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
