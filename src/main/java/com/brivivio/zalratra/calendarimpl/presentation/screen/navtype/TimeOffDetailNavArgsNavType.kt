/*
 * Lets a TimeOffDetailNavArgs, or null, move between screens as a navigation argument. Bundles
 * store it directly as a Parcelable. Routes carry the injected serializer's string form, and null
 * becomes a fixed marker that parseValue turns back into null.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.calendarimpl.presentation.screen.timeoffdetail.TimeOffDetailNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * A shared instance built from the library's default Parcelable serializer for
 * TimeOffDetailNavArgs, cast to the Parcelable serializer type the constructor takes.
 */
val timeOffDetailNavArgsNavType =
    TimeOffDetailNavArgsNavType(
        stringSerializer =
            DefaultParcelableNavTypeSerializer(TimeOffDetailNavArgs::class.java)
                as DestinationsNavTypeSerializer<Parcelable>,
    )

class TimeOffDetailNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<TimeOffDetailNavArgs?>() {
    override fun get(
        bundle: Bundle,
        key: String,
    ): TimeOffDetailNavArgs? = bundle.getParcelable(key)

    override fun put(
        bundle: Bundle,
        key: String,
        value: TimeOffDetailNavArgs?,
    ) {
        bundle.putParcelable(key, value)
    }

    // The marker checked here is the percent-decoded form of the one serializeValue writes. Other
    // strings are deserialized and cast, which throws if the serializer returns another type.
    override fun parseValue(value: String): TimeOffDetailNavArgs? =
        if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value) as TimeOffDetailNavArgs
        }

    // A null value is written as the route-encoded null marker.
    override fun serializeValue(value: TimeOffDetailNavArgs?): String =
        if (value == null) {
            "%02null%03"
        } else {
            // The serializer output is escaped with encodeForRoute so that it can be placed in a
            // route.
            stringSerializer.toRouteString(value).let(::encodeForRoute)
        }

    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String,
    ): TimeOffDetailNavArgs? = savedStateHandle[key]
}
