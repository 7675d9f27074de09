/*
 * Adapts SecurityRedirectNavArgs to a Compose Destinations nav type. Bundles and SavedStateHandle
 * carry the value as a Parcelable, while routes carry it as a string made by the injected
 * serializer. parseValue must reverse serializeValue, including the null marker, so that a null
 * argument survives the trip through a route.
 */
package com.brivivio.zalratra.securityarea.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class SecurityRedirectNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<SecurityRedirectNavArgs>() {
    override fun get(bundle: Bundle, key: String): SecurityRedirectNavArgs? {
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: SecurityRedirectNavArgs?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): SecurityRedirectNavArgs? {
        // Decoded form of the null marker written by serializeValue
        if (value == "\u0002null\u0003") return null
        // If the serializer returns an object that is not SecurityRedirectNavArgs, this cast
        // throws ClassCastException, so the serializer must be built for that class.
        return stringSerializer.fromRouteString(value) as SecurityRedirectNavArgs
    }

    override fun serializeValue(value: SecurityRedirectNavArgs?): String {
        // Route-encoded null marker
        if (value == null) return "%02null%03"
        return stringSerializer.toRouteString(value).encodeForRoute()
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): SecurityRedirectNavArgs? {
        return savedStateHandle[key]
    }
}
