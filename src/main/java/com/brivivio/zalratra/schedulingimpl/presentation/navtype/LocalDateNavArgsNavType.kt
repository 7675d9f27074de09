/*
 * Lets an optional LocalDateNavArgs travel as a navigation argument, stored as a Parcelable in a
 * Bundle and SavedStateHandle and carried as an encoded string in the route. The null case uses a
 * marker that serializeValue writes and parseValue recognises, so a missing date survives a round
 * trip.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.corepresentation.utils.LocalDateNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * Default instance whose serializer targets LocalDateNavArgs.
 */
val localDateNavArgsNavType = LocalDateNavArgsNavType(
    DefaultParcelableNavTypeSerializer(LocalDateNavArgs::class.java)
)

class LocalDateNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<LocalDateNavArgs?>() {

    override fun get(bundle: Bundle, key: String): LocalDateNavArgs? {
        return bundle.getParcelable(key)
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): LocalDateNavArgs? {
        return savedStateHandle.get<LocalDateNavArgs>(key)
    }

    override fun parseValue(value: String): LocalDateNavArgs? {
        // Compared against the decoded marker because the route value is decoded before it reaches
        // here. Other strings are deserialized and cast to LocalDateNavArgs.
        return if (value == DECODED_NULL) {
            null
        } else {
            stringSerializer.fromRouteString(value) as LocalDateNavArgs
        }
    }

    override fun put(bundle: Bundle, key: String, value: LocalDateNavArgs?) {
        bundle.putParcelable(key, value)
    }

    override fun serializeValue(value: LocalDateNavArgs?): String {
        return if (value == null) {
            OBJ_NULL
        } else {
            // Encoding the serializer output keeps it usable as a route argument.
            stringSerializer.toRouteString(value).let(::encodeForRoute)
        }
    }

    companion object {
        // Null marker as written into the route, and as it arrives after decoding
        private const val OBJ_NULL = "%02null%03"
        private const val DECODED_NULL = "\u0002null\u0003"
    }
}
