/*
 * Lets navigation carry a nullable ImpressionDetailNavArgs through bundles, saved state and route
 * strings. Bundle and saved state access store the Parcelable directly under the given key. Route
 * strings go through the injected serializer, and null is written as a fixed marker that
 * parseValue maps back to null.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.corepresentation.navigation.impression.ImpressionDetailNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class ImpressionDetailNavArgsNavType(private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>) : DestinationsNavType<ImpressionDetailNavArgs?>() {

    override fun get(bundle: Bundle, key: String): ImpressionDetailNavArgs? {
        return bundle.getParcelable(key) as ImpressionDetailNavArgs?
    }

    override fun put(bundle: Bundle, key: String, value: ImpressionDetailNavArgs?) {
        bundle.putParcelable(key, value as Parcelable?)
    }

    override fun parseValue(value: String): ImpressionDetailNavArgs? {
        // Only the exact marker means null; any other text goes to the serializer and must yield
        // ImpressionDetailNavArgs, or the cast fails.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value) as ImpressionDetailNavArgs
        }
    }

    override fun serializeValue(value: ImpressionDetailNavArgs?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            // Serializer output is encoded so it can sit inside a route.
            encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): ImpressionDetailNavArgs? {
        return savedStateHandle.get<ImpressionDetailNavArgs?>(key)
    }
}
