/*
 * Moves an optional AvailabilityTimeNavArgs through navigation. put and both get overloads store
 * or read it as a Parcelable under a key, while serializeValue and parseValue turn it into and out
 * of a route string. A null argument becomes a fixed marker in the route and is turned back into
 * null when parsed.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.time.AvailabilityTimeNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * Instance bound to the AvailabilityTimeNavArgs class, so deserialized values match the cast in
 * parseValue.
 */
val availabilityTimeNavArgsNavType = AvailabilityTimeNavArgsNavType(
    DefaultParcelableNavTypeSerializer(AvailabilityTimeNavArgs::class.java)
)

class AvailabilityTimeNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<AvailabilityTimeNavArgs?>() {
    override fun get(bundle: Bundle, key: String): AvailabilityTimeNavArgs? {
        return bundle.getParcelable(key)
    }

    override operator fun get(
        savedStateHandle: SavedStateHandle,
        key: String
    ): AvailabilityTimeNavArgs? {
        return savedStateHandle[key]
    }

    override fun parseValue(value: String): AvailabilityTimeNavArgs? {
        return if (value == DECODED_NULL) null else stringSerializer.fromRouteString(value) as AvailabilityTimeNavArgs
    }

    override fun put(bundle: Bundle, key: String, value: AvailabilityTimeNavArgs?) {
        bundle.putParcelable(key, value)
    }

    override fun serializeValue(value: AvailabilityTimeNavArgs?): String {
        // Only non-null values are serialized and then encoded for the route. A null value returns
        // the marker as it is, and parseValue later sees its decoded form.
        return if (value == null) OBJ_NULL else stringSerializer.toRouteString(value).let(::encodeForRoute)
    }

    companion object {
        // Null marker as written into the route, and as it arrives after decoding
        private const val OBJ_NULL = "%02null%03"
        private const val DECODED_NULL = "\u0002null\u0003"
    }
}
