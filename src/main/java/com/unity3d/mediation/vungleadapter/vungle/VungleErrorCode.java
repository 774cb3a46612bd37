/*
 * Translates a VungleException's numeric code into the mediation load or show error, and builds a
 * message that carries both the code and the exception's localized message.
 */
package com.unity3d.mediation.vungleadapter.vungle;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.ShowError;
import com.vungle.warren.error.VungleException;

/**
 * The error translator for Vungle.
 */
public class VungleErrorCode {
    /**
     * Cannot be instantiated; every method is static.
     */
    private VungleErrorCode() {}

    @SuppressLint("SwitchIntDef")
    @NonNull
    public static AdapterLoadError parseLoadError(@NonNull VungleException exception) {
        // Codes 1 and 8 get specific errors, and any other code falls back to
        // ADAPTER_AD_NETWORK_ERROR; for example, code 5 yields ADAPTER_AD_NETWORK_ERROR.
        switch (exception.getExceptionCode()) {
            case 1:
                return AdapterLoadError.NO_FILL;
            case 8:
                return AdapterLoadError.TOO_MANY_REQUESTS;
            default:
                return AdapterLoadError.ADAPTER_AD_NETWORK_ERROR;
        }
    }

    @SuppressLint("SwitchIntDef")
    @NonNull
    public static ShowError parseShowError(@NonNull VungleException exception) {
        // Five codes count as not loaded. Code 1 therefore means AD_NOT_LOADED at show time but
        // NO_FILL at load time.
        switch (exception.getExceptionCode()) {
            case 1:
            case 11:
            case 19:
            case 23:
            case 24:
                return ShowError.AD_NOT_LOADED;
            default:
                return ShowError.AD_NETWORK_ERROR;
        }
    }

    @NonNull
    public static String getErrorMessage(@NonNull VungleException exception) {
        // For example, code 8 with message "x" gives "Vungle error with code (8) and message (x)".
        return "Vungle error with code (" + exception.getExceptionCode() + ") and message ("
                + exception.getLocalizedMessage() + ")";
    }
}
