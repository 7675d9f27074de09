/*
 * Stores nullable SecurityRedirectNavArgs as Parcelables in bundles and saved state, and converts
 * them to and from route strings using the injected Parcelable serializer. Null gets its own
 * marker on both paths: serializeValue writes the percent-encoded form and parseValue matches the
 * decoded characters.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.navtype

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle

import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * Nav type for handling nested [SecurityRedirectNavArgs] value objects
 */
internal class SecurityRedirectNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<SecurityRedirectNavArgs?>() {
    /**
     * The suppression covers the deprecated untyped getParcelable overload, which returns null for
     * a missing key.
     */
    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): SecurityRedirectNavArgs? {
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: SecurityRedirectNavArgs?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): SecurityRedirectNavArgs? =
        if (value == "\u0002null\u0003") {
            null
        } else {
            // Any value other than the null marker must deserialize to SecurityRedirectNavArgs, or
            // the cast throws ClassCastException.
            stringSerializer.fromRouteString(value) as SecurityRedirectNavArgs
        }

    override fun serializeValue(value: SecurityRedirectNavArgs?): String =
        if (value == null) {
            "%02null%03"
        } else {
            // Encoding keeps the serialized string valid inside a route.
            encodeForRoute(stringSerializer.toRouteString(value))
        }

    override fun get(savedStateHandle: SavedStateHandle, key: String): SecurityRedirectNavArgs? {
        return savedStateHandle.get<SecurityRedirectNavArgs>(key)
    }
}
