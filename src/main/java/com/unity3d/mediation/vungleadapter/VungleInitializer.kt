package com.unity3d.mediation.vungleadapter

import android.content.Context

import androidx.startup.Initializer

import com.unity3d.mediation.UnityMediationSDKInitializer
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager

/**
 * This class is responsible for SDK initialization with right adapters' provider.
 * Used by [androidx.startup.InitializationProvider]
 */
internal class VungleInitializer : Initializer<Unit> {
    /**
     * Called by [InitializationProvider]
     */
    override fun create(context: Context) {
        // The key comes from the companion, so it always matches the provider's own adNetwork.
        MediationAdaptersManager.registerAdNetwork(
            VungleAdaptersProvider.adNetwork, VungleAdaptersProvider()
        )
    }

    /**
     * List of classes this initializer depends on.
     * [InitializationProvider] will call [create]
     * method only after instances of initializers from [dependencies] are created.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        // The startup library runs UnityMediationSDKInitializer first, so registration never
        // happens before it.
        return listOf(UnityMediationSDKInitializer::class.java)
    }
}
