/*
 * Lets an EventDetailNavArgs, or null, travel as a navigation argument. Bundle writes and reads
 * store it as a Parcelable. Route strings go through the injected serializer, and null is written
 * as a fixed marker that parseValue turns back into null.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail.EventDetailNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * A shared instance built on the library's default Parcelable serializer for EventDetailNavArgs;
 * the cast widens that serializer to the Parcelable type the constructor expects.
 */
val eventDetailNavArgsNavType =
    EventDetailNavArgsNavType(
        stringSerializer =
            DefaultParcelableNavTypeSerializer(EventDetailNavArgs::class.java)
                as DestinationsNavTypeSerializer<Parcelable>,
    )

class EventDetailNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<EventDetailNavArgs?>() {
    override fun get(
        bundle: Bundle,
        key: String,
    ): EventDetailNavArgs? = bundle.getParcelable(key)

    override fun put(
        bundle: Bundle,
        key: String,
        value: EventDetailNavArgs?,
    ) {
        bundle.putParcelable(key, value)
    }

    // The marker checked here is the percent-decoded form of the one serializeValue writes. Any
    // other string goes to the serializer, and the cast throws if it yields another type.
    override fun parseValue(value: String): EventDetailNavArgs? =
        if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value) as EventDetailNavArgs
        }

    // A null value is written as the route-encoded null marker.
    override fun serializeValue(value: EventDetailNavArgs?): String =
        if (value == null) {
            "%02null%03"
        } else {
            // encodeForRoute escapes the serializer's output so that it can sit inside a route.
            stringSerializer.toRouteString(value).let(::encodeForRoute)
        }

    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String,
    ): EventDetailNavArgs? = savedStateHandle[key]
}
