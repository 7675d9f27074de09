/*
 * Moves CompanyInfo nav arguments in and out of a Bundle, a SavedStateHandle and route strings.
 * Bundles hold the value as a Serializable. Routes carry it as text made by the injected
 * serializer. In both directions a null value is written as the null marker.
 */
package com.brivivio.zalratra.loginpresentation.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.corepresentation.navigation.navargs.registration.CompanyInfo
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import java.io.Serializable

/**
 * Custom nav type for [CompanyInfo] models, carried as a Serializable.
 */
class CompanyInfoNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Serializable>,
) : DestinationsNavType<CompanyInfo?>() {

    /**
     * A missing key gives null; a value of another type makes the cast throw.
     */
    override fun get(bundle: Bundle, key: String): CompanyInfo? {
        // The untyped getSerializable overload is deprecated on newer Android versions, so the
        // warning is suppressed here.
        @Suppress("DEPRECATION")
        return bundle.getSerializable(key) as CompanyInfo?
    }

    override fun put(bundle: Bundle, key: String, value: CompanyInfo?) {
        bundle.putSerializable(key, value)
    }

    /**
     * Only the exact marker text maps to null; every other string goes to the serializer.
     */
    override fun parseValue(value: String): CompanyInfo? {
        return if (value == "\u0002null\u0003") {
            null
        } else {
            // If the serializer returns a Serializable that is not CompanyInfo, this cast throws
            // ClassCastException.
            stringSerializer.fromRouteString(value) as CompanyInfo
        }
    }

    override fun serializeValue(value: CompanyInfo?): String {
        // A null value is sent as %02null%03, the percent-encoded form of the marker that
        // parseValue checks for.
        return if (value == null) {
            "%02null%03"
        } else {
            // The serialized text is encoded so it can sit inside a route segment.
            encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    /**
     * The value is read as stored, with no cast check at this point.
     */
    override fun get(savedStateHandle: SavedStateHandle, key: String): CompanyInfo? {
        return savedStateHandle[key]
    }
}
