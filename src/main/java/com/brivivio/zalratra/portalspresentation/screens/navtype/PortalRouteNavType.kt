package com.brivivio.zalratra.portalspresentation.screens.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.portalspresentation.screens.PortalBaseViewModel
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * Portal route arguments are written to and read from route strings by PortalRouteSerializer.
 */
val portalRouteNavType = PortalRouteNavType(
    stringSerializer = PortalBaseViewModel.PortalRouteSerializer(),
)

/**
 * Passes PortalRoute through Bundle, SavedStateHandle and route strings, with null allowed
 * everywhere; route strings go through [stringSerializer].
 */
class PortalRouteNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<PortalRoute>,
) : DestinationsNavType<PortalRoute?>() {

    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String) = bundle.getParcelable<PortalRoute>(key)

    override fun put(
        bundle: Bundle,
        key: String,
        value: PortalRoute?,
    ) = bundle.putParcelable(
        key,
        value,
    )

    // A decoded route marks a null argument as "\u0002null\u0003"
    override fun parseValue(value: String) = if (value == "\u0002null\u0003") {
        null
    } else {
        stringSerializer.fromRouteString(value)
    }

    // A null argument is written into the route in its encoded form
    override fun serializeValue(value: PortalRoute?) = if (value == null) {
        "%02null%03"
    } else {
        encodeForRoute(stringSerializer.toRouteString(value))
    }

    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String,
    ) = savedStateHandle.get<PortalRoute>(key)
}
