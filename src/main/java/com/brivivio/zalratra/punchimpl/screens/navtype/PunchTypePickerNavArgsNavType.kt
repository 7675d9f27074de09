/*
 * Converts PunchTypePickerNavArgs for the navigation library through a Bundle, a route string and
 * a SavedStateHandle. serializeValue and parseValue form one pair: both test the same null marker,
 * and every non-null value goes through the injected stringSerializer, written by one and read
 * back by the other.
 */
package com.brivivio.zalratra.punchimpl.screens.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.punchimpl.screens.punchform.punchtypepicker.PunchTypePickerNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import java.io.Serializable

/**
 * Navigation argument type for PunchTypePickerNavArgs: a Serializable in the bundle, written into the
 * route by the given serializer, with "%02null%03" standing for null.
 */
class PunchTypePickerNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Serializable>,
) : DestinationsNavType<PunchTypePickerNavArgs?>() {

    /**
     * A missing key yields null through the nullable cast; a stored object of another type throws
     * ClassCastException.
     */
    override fun get(bundle: Bundle, key: String): PunchTypePickerNavArgs? =
        bundle.getSerializable(key) as PunchTypePickerNavArgs?

    override fun put(bundle: Bundle, key: String, value: PunchTypePickerNavArgs?) {
        bundle.putSerializable(key, value)
    }

    /**
     * Matches the unescaped form of the marker serializeValue writes, so a null survives the round
     * trip only when the route value arrives percent-decoded.
     */
    override fun parseValue(value: String): PunchTypePickerNavArgs? =
        if (value == "\u0002null\u0003") {
            null
        } else {
            // Anything but the marker is deserialized, and the cast throws if the serializer
            // returns another type.
            stringSerializer.fromRouteString(value) as PunchTypePickerNavArgs
        }

    override fun serializeValue(value: PunchTypePickerNavArgs?): String =
        if (value == null) {
            "%02null%03"
        } else {
            // Serialized text is escaped with encodeForRoute; the null branch returns its marker
            // already escaped.
            encodeForRoute(stringSerializer.toRouteString(value))
        }

    /**
     * Reads the value under key unchanged, or null if the key was never set.
     */
    override fun get(savedStateHandle: SavedStateHandle, key: String): PunchTypePickerNavArgs? =
        savedStateHandle[key]
}
