/*
 * Lets a ShiftDetailNavArgs, or null, pass between screens as a navigation argument. Bundles hold
 * it as a Parcelable. Routes hold the injected serializer's string form, with null written as a
 * marker that parseValue maps back to null.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.calendarimpl.presentation.screen.shiftdetail.ShiftDetailNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * A shared instance whose serializer is the library's default Parcelable one for
 * ShiftDetailNavArgs, cast to match the constructor's Parcelable-typed parameter.
 */
val shiftDetailNavArgsNavType =
    ShiftDetailNavArgsNavType(
        stringSerializer =
            DefaultParcelableNavTypeSerializer(ShiftDetailNavArgs::class.java)
                as DestinationsNavTypeSerializer<Parcelable>,
    )

class ShiftDetailNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<ShiftDetailNavArgs?>() {
    override fun get(
        bundle: Bundle,
        key: String,
    ): ShiftDetailNavArgs? = bundle.getParcelable(key)

    override fun put(
        bundle: Bundle,
        key: String,
        value: ShiftDetailNavArgs?,
    ) {
        bundle.putParcelable(key, value)
    }

    // The compared marker is the percent-decoded form of the one serializeValue emits. Any other
    // string is handed to the serializer, and the cast throws on another result type.
    override fun parseValue(value: String): ShiftDetailNavArgs? =
        if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value) as ShiftDetailNavArgs
        }

    // A null value is written as the route-encoded null marker.
    override fun serializeValue(value: ShiftDetailNavArgs?): String =
        if (value == null) {
            "%02null%03"
        } else {
            // Escapes the serialized text so that it is valid inside a route.
            stringSerializer.toRouteString(value).let(::encodeForRoute)
        }

    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String,
    ): ShiftDetailNavArgs? = savedStateHandle[key]
}
