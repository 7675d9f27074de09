/*
 * Handles nullable ImpressionDetailNavArgs the same way as the direct-deposit nav type. Bundle and
 * SavedStateHandle reads and writes treat it as a Parcelable. Route text goes through the injected
 * serializer, and non-null output is then route-encoded. Null is written as a literal that is
 * already percent-encoded, and parseValue maps the unencoded form of that same marker back to
 * null. The two literals must therefore be edited together.
 */
package com.brivivio.zalratra.homepresentation.screens.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.corepresentation.navigation.impression.ImpressionDetailNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class ImpressionDetailNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<ImpressionDetailNavArgs?>() {
    override fun get(bundle: Bundle, key: String): ImpressionDetailNavArgs? {
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: ImpressionDetailNavArgs?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): ImpressionDetailNavArgs? {
        // This exact marker is the only input that produces null. Every other value is
        // deserialized.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            // A serializer result of a different Parcelable class throws ClassCastException here
            // instead of returning null.
            stringSerializer.fromRouteString(value) as ImpressionDetailNavArgs
        }
    }

    override fun serializeValue(value: ImpressionDetailNavArgs?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            val string = stringSerializer.toRouteString(value)
            encodeForRoute(string)
        }
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): ImpressionDetailNavArgs? {
        return savedStateHandle[key]
    }
}
