/*
 * Moves an optional I9DocumentType between route strings, Bundles and SavedStateHandle for the
 * destinations navigation library. Route text goes through the injected Parcelable serializer, and
 * a fixed marker stands for null.
 */
package com.brivivio.zalratra.onboardingpresentation.navtype

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle

import com.brivivio.zalratra.onboardingpresentation.domain.model.I9DocumentType
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class I9DocumentTypeNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<I9DocumentType?>() {

    override fun get(bundle: Bundle, key: String): I9DocumentType? {
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: I9DocumentType?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): I9DocumentType? {
        // The null marker maps to null; any other text is deserialized and cast, which throws if
        // the result is not an I9DocumentType.
        return when (value) {
            "\u0002null\u0003" -> null
            else -> stringSerializer.fromRouteString(value) as I9DocumentType
        }
    }

    override fun serializeValue(value: I9DocumentType?): String {
        return when (value) {
            // Percent-encoded form of the marker that parseValue checks, so the decoded route
            // yields that marker again.
            null -> "%02null%03"
            else -> encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): I9DocumentType? {
        return savedStateHandle[key]
    }
}
