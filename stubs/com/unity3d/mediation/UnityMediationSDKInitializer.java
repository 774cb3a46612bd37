// Stand-in for the mediation SDK that loads this adapter (no registry serves it): only what the adapter uses.
package com.unity3d.mediation;

import android.content.Context;

import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

/**
 * The mediation SDK's own start, which adapters' initializers name as their dependency. The
 * stand-in has nothing to set up.
 */
public class UnityMediationSDKInitializer implements Initializer<Void> {
    @Override
    public Void create(Context context) {
        return null;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
