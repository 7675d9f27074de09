/*
 * Lets an optional PunchTypePickerNavArgs travel as a navigation argument with the Compose
 * Destinations library. The shared instance punchTypePickerNavArgsNavType uses the default
 * Serializable serializer. put and the two get overloads store the value as a Serializable in a
 * Bundle or SavedStateHandle. serializeValue and parseValue turn it into a route string and back,
 * writing null as a sentinel both must agree on.
 */
package com.brivivio.zalratra.punchv2impl.screens.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.punchv2impl.screens.punchform.punchtypepicker.PunchTypePickerNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import java.io.Serializable

val punchTypePickerNavArgsNavType = PunchTypePickerNavArgsNavType(
    serializer = DefaultSerializableNavTypeSerializer()
)

/**
 * Navigation argument type for an optional PunchTypePickerNavArgs, passed through Bundle and
 * SavedStateHandle as a Serializable and through routes as an encoded string.
 */
class PunchTypePickerNavArgsNavType(
    private val serializer: DestinationsNavTypeSerializer<Serializable>,
) : DestinationsNavType<PunchTypePickerNavArgs?>() {
    // getSerializable(String) is deprecated on newer Android versions, hence the suppression. The
    // nullable cast returns null when the key is absent.
    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): PunchTypePickerNavArgs? =
        bundle.getSerializable(key) as PunchTypePickerNavArgs?

    override fun get(savedStateHandle: SavedStateHandle, key: String): PunchTypePickerNavArgs? =
        savedStateHandle.get<PunchTypePickerNavArgs>(key)

    override fun parseValue(value: String): PunchTypePickerNavArgs? {
        // The percent-encoded sentinel of serializeValue arrives here decoded.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            // Non-sentinel strings are deserialized and cast. A payload of another type makes the
            // cast throw a ClassCastException.
            serializer.fromRouteString(value) as PunchTypePickerNavArgs
        }
    }

    override fun put(bundle: Bundle, key: String, value: PunchTypePickerNavArgs?) {
        // The nullable cast lets a null value be written under the key.
        bundle.putSerializable(key, value as Serializable?)
    }

    override fun serializeValue(value: PunchTypePickerNavArgs?): String {
        if (value == null) {
            // Already percent-encoded, so it is returned without encodeForRoute.
            return "%02null%03"
        }
        // Encoding the serialized form keeps route-significant characters from breaking the path.
        return encodeForRoute(serializer.toRouteString(value))
    }
}
