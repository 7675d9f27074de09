/*
 * Maps SetAvailabilityNavArgs to and from navigation storage: Parcelable get and put for a Bundle,
 * lookup by key for SavedStateHandle, and serializer-backed text for routes. A non-null route
 * value goes through the serializer and then encodeForRoute, and parseValue reverses the
 * serializer step on the decoded route.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.SetAvailabilityNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

internal class SetAvailabilityNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<SetAvailabilityNavArgs?>() {

    /**
     * The untyped getParcelable is deprecated from API 33, and this suppression keeps the older
     * call.
     */
    @Suppress("DEPRECATION")
    override operator fun get(bundle: Bundle, key: String): SetAvailabilityNavArgs? {
        return bundle.getParcelable(key)
    }

    override operator fun get(savedStateHandle: SavedStateHandle, key: String): SetAvailabilityNavArgs? {
        return savedStateHandle[key]
    }

    override fun put(bundle: Bundle, key: String, value: SetAvailabilityNavArgs?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): SetAvailabilityNavArgs? {
        if (value == "\u0002null\u0003") return null
        // If the serializer returns anything other than SetAvailabilityNavArgs, this cast throws
        // ClassCastException.
        return stringSerializer.fromRouteString(value) as SetAvailabilityNavArgs
    }

    override fun serializeValue(value: SetAvailabilityNavArgs?): String {
        if (value == null) return "%02null%03"
        return encodeForRoute(stringSerializer.toRouteString(value))
    }
}
