package com.unity3d.mediation.vungleadapter

import android.content.Context

import com.unity3d.mediation.errors.AdapterInitializationError
import com.unity3d.mediation.errors.HeaderBiddingTokenError
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration
import com.unity3d.mediation.vungleadapter.vungle.IVungleAds
import com.unity3d.mediation.vungleadapter.vungle.InitializationRequestData
import com.unity3d.mediation.vungleadapter.vungle.VungleAds
import com.vungle.warren.Vungle

/**
 * Vungle implementation of {@link IMediationInitializationAdapter}
 */
class VungleInitializationAdapter internal constructor() : IMediationInitializationAdapter {

    private val vungleAds: IVungleAds = VungleAds.vungleAds

    /**
     * @param context context of host application
     * @param listener to notify about initialization result
     * @param parameters includes parameters like App ID, required for Vungle initialization
     */
    override fun initialize(
        context: Context, listener: IMediationInitializationListener, parameters: MediationAdapterConfiguration
    ) {
        val data: InitializationRequestData = InitializationRequestData.create(parameters)

        // A null parameter passes this cast and then fails the empty check. A value that is not a
        // CharSequence throws ClassCastException instead.
        val appId = parameters.getAdapterParameter(APP_ID_KEY) as CharSequence?

        if (appId.isNullOrEmpty()) {
            listener.onFailed(
                AdapterInitializationError.ADAPTER_PARAM_FAILURE, ADAPTER_NAME + "Initialization Failed, appKey is empty."
            )
            return
        }

        // The app ID check runs first, so a missing ID is still reported as a failure even when
        // the SDK is already up. An initialized SDK reports success at once without starting
        // again.
        if (vungleAds.isSdkInitialized) {
            listener.onInitialized()
            return
        }

        // The wrapper keeps the caller's listener from ever receiving a null error or message.
        vungleAds.initialize(context, data, object : IMediationInitializationListener {
            /**
             * Forward the callback to the listener provided by the SDK
             */
            override fun onInitialized() {
                listener.onInitialized()
            }

            /**
             * Forward the callback to the listener provided by the SDK, defaulting a missing error
             * and message
             */
            override
            fun onFailed(error: AdapterInitializationError?, msg: String?) {
                listener.onFailed(
                    error ?: AdapterInitializationError.ADAPTER_AD_NETWORK_ERROR, "$ADAPTER_NAME Initialization failed. ${msg ?: "Unknown"}"
                )
            }
        })
    }

    /**
     * @param context for interfacing with Unity platform
     * @param listener listener to get notified about token retrieval
     */
    override fun getHeaderBiddingToken(
        context: Context, listener: IHeaderBiddingTokenFetchListener
    ) {
        // Null and empty tokens are both reported as NO_TOKEN. The listener gets exactly one
        // callback either way.
        val vungleToken = Vungle.getAvailableBidTokens(context)
        if (vungleToken.isNullOrEmpty()) {
            listener.onHeaderBiddingTokenFailed(
                HeaderBiddingTokenError.NO_TOKEN, "Vungle returned a null or empty token."
            )
        } else {
            listener.onHeaderBiddingTokenReceived(vungleToken)
        }
    }

    internal companion object {
        private const val APP_ID_KEY = "appId"
        internal val ADAPTER_NAME = VungleInitializationAdapter::class.simpleName
    }
}
