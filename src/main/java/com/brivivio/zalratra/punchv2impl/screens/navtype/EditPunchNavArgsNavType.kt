/*
 * Lets an optional EditPunchNavArgs travel as a navigation argument with the Compose Destinations
 * library. The value is held as a Parcelable in a Bundle or SavedStateHandle. The shared instance
 * editPunchNavArgsNavType uses a Parcelable serializer bound to the EditPunchNavArgs class to turn
 * the value into a route string and back. Null becomes a sentinel that serializeValue and
 * parseValue must keep identical.
 */
package com.brivivio.zalratra.punchv2impl.screens.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.edit.EditPunchNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

val editPunchNavArgsNavType = EditPunchNavArgsNavType(
    serializer = DefaultParcelableNavTypeSerializer(EditPunchNavArgs::class.java)
)

/**
 * Navigation argument type for an optional EditPunchNavArgs, passed through Bundle and
 * SavedStateHandle as a Parcelable and through routes as an encoded string.
 */
class EditPunchNavArgsNavType(
    private val serializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<EditPunchNavArgs?>() {
    // The untyped getParcelable(String) is deprecated on newer Android versions, hence the
    // suppression. An absent key yields null.
    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): EditPunchNavArgs? =
        bundle.getParcelable(key) as EditPunchNavArgs?

    override fun get(savedStateHandle: SavedStateHandle, key: String): EditPunchNavArgs? =
        savedStateHandle.get<EditPunchNavArgs>(key)

    override fun parseValue(value: String): EditPunchNavArgs? {
        // The percent-encoded sentinel of serializeValue arrives here decoded.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            // Strings other than the sentinel go to the Parcelable serializer. A result of another
            // class makes the cast throw a ClassCastException.
            serializer.fromRouteString(value) as EditPunchNavArgs
        }
    }

    override fun put(bundle: Bundle, key: String, value: EditPunchNavArgs?) {
        // putParcelable accepts null, so no cast is needed, unlike the Serializable variants.
        bundle.putParcelable(key, value)
    }

    override fun serializeValue(value: EditPunchNavArgs?): String {
        if (value == null) {
            // Already percent-encoded, so it is returned without encodeForRoute.
            return "%02null%03"
        }
        // The serialized value is encoded before it is placed in the route.
        return encodeForRoute(serializer.toRouteString(value))
    }
}
